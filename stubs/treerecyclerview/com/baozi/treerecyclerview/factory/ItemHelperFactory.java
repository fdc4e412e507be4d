// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.factory.ItemHelperFactory (not served by Maven
// Central): makes one row of the given class per data object, under the given group.
package com.baozi.treerecyclerview.factory;

import android.support.annotation.Nullable;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    @SuppressWarnings("unchecked")
    public static List<TreeItem> createItems(@Nullable List list, Class<? extends TreeItem> itemClass,
                                             @Nullable TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object data : list) {
            TreeItem item;
            try {
                item = itemClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(itemClass.getName() + " needs a public no-argument constructor", e);
            }
            item.setParentItem(parent);
            item.setData(data);
            items.add(item);
        }
        return items;
    }
}
