/*
 * Each row on the right side of the category page shows one top-level ShopTypeBean's name and a
 * grid of category names under it. The grid lists the category's child list, or the category
 * itself when child is null or empty, so every row has at least one cell. Tapping a cell opens
 * SearchDActivity with that entry's code and name. The grid adapter and its listener are rebuilt
 * on every getView, so a recycled row never keeps another category's cells.
 */
package com.wellenix.shop.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.shop.bean.ShopTypeBean;
import com.wellenix.shop.search.activity.SearchDActivity;
import com.wellenix.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：分类页右侧，每个一级分类一行：分类名和它的子分类（没有子分类时是它自己）；点一个分类列出它的商品
 */
public class HomeAdapter extends BaseAdapter {
    private Context context;
    private List<ShopTypeBean> list;

    public HomeAdapter(Context context, List<ShopTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
        }
        ShopTypeBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getProductTypeName());
        // A final list built per row, so the click listener indexes the same list the grid was
        // built from: grid position i is types index i.
        final List<ShopTypeBean> types = new ArrayList<>();
        if (bean.getChild() != null && !bean.getChild().isEmpty()) {
            types.addAll(bean.getChild());
        } else {
            types.add(bean);
        }
        List<String> names = new ArrayList<>();
        for (ShopTypeBean type : types) {
            names.add(type.getProductTypeName());
        }
        MyGridView gridView = (MyGridView) convertView.findViewById(R.id.gridview);
        // ArrayAdapter writes each name into R.id.tv_name inside item_home_type, in list order.
        gridView.setAdapter(new ArrayAdapter<>(context, R.layout.item_home_type, R.id.tv_name, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // With no children, the code and name sent here are the top-level category's own.
                Intent intent = new Intent(context, SearchDActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("productType", types.get(i).getProductTypeCode());
                intent.putExtra("productTypeName", types.get(i).getProductTypeName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
