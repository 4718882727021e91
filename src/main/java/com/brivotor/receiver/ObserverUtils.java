/*
 * Static helpers for a plain listener list: registerObservers adds or removes one Observer, and
 * notifyObservers hands a value to every registered Observer in list order.
 */
package com.brivotor.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Observer管理及不停更新的工具类
 */
public class ObserverUtils {
    /**
     * 通知observers不停更新
     * @param observers     注册的observers
     * @param t             更新的值
     */
    public static <T> void notifyObservers(List<Observer<T>> observers, T t){
        if(observers != null && !observers.isEmpty()){
            // Iterates a snapshot, so an observer that registers or unregisters during onEvent
            // changes the original list without disturbing this pass.
            List<Observer<T>> observersTmp = new ArrayList<Observer<T>>(observers.size());
            observersTmp.addAll(observers);
            for (Observer<T> observer : observersTmp)
                observer.onEvent(t);
        }
    }

    /**
     * 注册或取消observer
     * @param observers     用来管理observers的集合
     * @param observer      要注册或取消的observer
     * @param register      true为注册，false为取消
     */
    public static <T> void registerObservers(List<Observer<T>> observers,
                                             Observer<T> observer, boolean register){
        // A null list or observer is ignored; adding twice registers twice, and remove drops only
        // the first match.
        if(observers != null && observer != null){
            if(register)
                observers.add(observer);
            else
                observers.remove(observer);
        }
    }
}
