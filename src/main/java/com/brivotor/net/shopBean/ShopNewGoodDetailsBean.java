/*
 * Carries a good's detail reply from JSON into an Android Parcel and back, so it can travel in an
 * Intent. Gson fills the fields by key name. For parcelling, each class writes its fields in a
 * fixed order in writeToParcel and reads them back in that same order in its Parcel constructor,
 * and a static CREATOR lets Android rebuild it. The nesting runs from data to its attr list (each
 * entry with children), info and the goods_attr list, and each nested type parcels itself.
 */
package com.brivotor.net.shopBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * A good's details as the goods-detail screen hands them to GoodsSelSpecificationActivity (the
 * "GOODSDETAILS" extra): its attributes with their options, its info, and its specs (goods_attr),
 * each naming the option ids it is made of. Only data travels in the parcel.
 */
public class ShopNewGoodDetailsBean extends BaseBean implements Parcelable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Reads back only data, the one value writeToParcel wrote, so fields inherited from BaseBean
     * come back unset. The class loader of DataBean is passed so that the nested type can be
     * found. There is no no-argument constructor, so Gson builds these objects without running any
     * constructor and then sets the fields.
     */
    protected ShopNewGoodDetailsBean(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null data is allowed: writeParcelable writes a null marker, and readParcelable then
        // returns null.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors; none of these classes holds one.
        return 0;
    }

    /**
     * Android finds this field by name through reflection when unparcelling, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ShopNewGoodDetailsBean> CREATOR = new Creator<ShopNewGoodDetailsBean>() {
        @Override
        public ShopNewGoodDetailsBean createFromParcel(Parcel in) {
            return new ShopNewGoodDetailsBean(in);
        }

        @Override
        public ShopNewGoodDetailsBean[] newArray(int size) {
            // Gives Parcel's array readers an array of the asked size; every slot starts null.
            return new ShopNewGoodDetailsBean[size];
        }
    };

    /**
     * DataBean is itself Parcelable so the outer class can write it with writeParcelable. Every
     * nested type it holds must also be Parcelable for writeTypedList and createTypedArrayList to
     * work.
     */
    public static class DataBean implements Parcelable {
        private List<AttrBean> attr;
        private InfoBean info;
        private List<GoodsAttrBean> goods_attr;

        public List<AttrBean> getAttr() {
            return attr;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<GoodsAttrBean> getGoods_attr() {
            return goods_attr;
        }

        /**
         * Reads in exactly the order writeToParcel writes: attr, info, goods_attr. Swapping any
         * two, or adding a field to only one side, misreads every later value without raising an
         * error.
         */
        protected DataBean(Parcel in) {
            // createTypedArrayList returns null when writeTypedList was given null, so an absent
            // attr key survives the trip as null, not as an empty list.
            attr = in.createTypedArrayList(AttrBean.CREATOR);
            info = in.readParcelable(InfoBean.class.getClassLoader());
            goods_attr = in.createTypedArrayList(GoodsAttrBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each typed list is written with its own CREATOR's format, and the matching
            // createTypedArrayList reads it back.
            dest.writeTypedList(attr);
            dest.writeParcelable(info, flags);
            dest.writeTypedList(goods_attr);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class AttrBean implements Parcelable {
            private String aname;
            private List<ChildrenBean> children;

            public String getAname() {
                return aname;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * Reads aname, then children, mirroring writeToParcel below.
             */
            protected AttrBean(Parcel in) {
                aname = in.readString();
                children = in.createTypedArrayList(ChildrenBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(aname);
                dest.writeTypedList(children);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<AttrBean> CREATOR = new Creator<AttrBean>() {
                @Override
                public AttrBean createFromParcel(Parcel in) {
                    return new AttrBean(in);
                }

                @Override
                public AttrBean[] newArray(int size) {
                    return new AttrBean[size];
                }
            };

            /**
             * One option of an attribute; its id is the value GoodsAttrBean lists in a_ids to name
             * the options a spec is made of.
             */
            public static class ChildrenBean implements Parcelable {
                private String id;
                private String aname;

                public String getId() {
                    return id;
                }

                public String getAname() {
                    return aname;
                }

                /**
                 * Reads id before aname, in the order they are written.
                 */
                protected ChildrenBean(Parcel in) {
                    id = in.readString();
                    aname = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(aname);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
                    @Override
                    public ChildrenBean createFromParcel(Parcel in) {
                        return new ChildrenBean(in);
                    }

                    @Override
                    public ChildrenBean[] newArray(int size) {
                        return new ChildrenBean[size];
                    }
                };
            }
        }

        public static class InfoBean implements Parcelable {
            private String gname;
            private String image;
            private String price;
            private String stock;
            private String is_jf;

            public String getGname() {
                return gname;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getStock() {
                return stock;
            }

            public String getIs_jf() {
                return is_jf;
            }

            /**
             * Reads five strings in the fixed order gname, image, price, stock, is_jf;
             * writeToParcel must keep the same order.
             */
            protected InfoBean(Parcel in) {
                gname = in.readString();
                image = in.readString();
                price = in.readString();
                stock = in.readString();
                is_jf = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gname);
                dest.writeString(image);
                dest.writeString(price);
                dest.writeString(stock);
                dest.writeString(is_jf);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
                @Override
                public InfoBean createFromParcel(Parcel in) {
                    return new InfoBean(in);
                }

                @Override
                public InfoBean[] newArray(int size) {
                    return new InfoBean[size];
                }
            };
        }

        public static class GoodsAttrBean implements Parcelable {
            /**
             * a_ids is a list of option ids, while aids is one string. Both are kept and parcelled
             * independently of each other.
             */
            private List<String> a_ids;
            private String aids;
            private String name;
            private String image;
            private String price;
            private String stock;

            public List<String> getA_ids() {
                return a_ids;
            }

            public String getAids() {
                return aids;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getStock() {
                return stock;
            }

            /**
             * Reads the list first, then the five strings, matching writeToParcel.
             */
            protected GoodsAttrBean(Parcel in) {
                // createStringArrayList is the partner of writeStringList; a list written as null
                // comes back null.
                a_ids = in.createStringArrayList();
                aids = in.readString();
                name = in.readString();
                image = in.readString();
                price = in.readString();
                stock = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeStringList(a_ids);
                dest.writeString(aids);
                dest.writeString(name);
                dest.writeString(image);
                dest.writeString(price);
                dest.writeString(stock);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<GoodsAttrBean> CREATOR = new Creator<GoodsAttrBean>() {
                @Override
                public GoodsAttrBean createFromParcel(Parcel in) {
                    return new GoodsAttrBean(in);
                }

                @Override
                public GoodsAttrBean[] newArray(int size) {
                    return new GoodsAttrBean[size];
                }
            };
        }
    }
}
