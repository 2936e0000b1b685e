/*
 * Base list adapter that reads its rows from one stored object, which may be a List, a Map or an
 * Object array. getCount and getItem branch on that object's runtime type, and getView passes the
 * item at each position to the subclass's four-argument getView. The constructor stores the
 * context and data and builds layoutInflater for subclasses to use.
 */
package com.bririvo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 用于在项目中定制列表适配器
 * 又不失去可选的弹性
 */
public abstract class VTListAdapter extends BaseAdapter {

    public VTListAdapter(Context context ,Object showdata){
        setDisplayContext(context);
        setStoreData(showdata);
        this.layoutInflater = LayoutInflater.from(context);
    }

    private Context displayContext ;

    public void setDisplayContext(Context displayContext) {
        this.displayContext = displayContext;
    }

    public Context getDisplayContext() {
        return displayContext;
    }
    private Object storeData;

        public Object getStoreData() {
            return storeData;
        }

        public void setStoreData(Object storeData) {
            this.storeData = storeData;
        }
    /**
     * Only getCount calls this check; getItem on null data simply returns null.
     */
    private void checkNull(){
        if(storeData==null)
            throw new IllegalArgumentException("没有需要显示的数据,请调用 setStoreData(Object obj)");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position,convertView,parent,getItem(position));
    }

    /**
     * 由子类为指定位置的数据项创建视图
     * @param position 位置
     * @param convert 可复用的视图
     * @param parent 父容器
     * @param obj 该位置的数据项
     * @return 显示的视图
     */
    public abstract View getView(int position, View convert, ViewGroup parent,Object obj);

    @Override
    public int getCount() {
        checkNull();
        // Any other non-null type counts as zero rows, so the list shows nothing rather than
        // throwing.
        if(storeData instanceof  List){
            return ((List)storeData).size();
        } else if (storeData instanceof  Map){
            //如果使用map模式
            return  ((Map)storeData).keySet().size();
        }else if(storeData instanceof  Object[]){
            return ((Object[])storeData).length;
        }
        else{

            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if(storeData instanceof  List) {
            obj =  ((List)storeData).get(position);
        }else if (storeData instanceof  Map){
            Map map = (Map) storeData;
            // Map keys must be Strings or this cast throws. The position indexes the map's own
            // iteration order, so with keys iterated as "a","b", position 1 gives the value under
            // "b". A new key array is built on every call.
            String key = (String) map.keySet().toArray()[position];
            obj =  map.get(key);
        }else if(storeData instanceof  Object[]){
            return ((Object[])storeData)[position];
        }else{
            obj =  null ;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected LayoutInflater layoutInflater;
}
