package com.brivotor.net.bean;

/**
 * One qualification picked in AptitudeDialogActivity (type id and name, level cid and name), with
 * its "typeId,levelId" result; handed on as JSON.
 */
public class ChooseBean {

    private String id;
    private String cid;
    private String name;
    private String cname;
    private String result;

    public void setId(String id) {
        this.id = id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
