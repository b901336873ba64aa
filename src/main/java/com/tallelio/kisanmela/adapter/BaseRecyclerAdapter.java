/*
 * A generic RecyclerView adapter that creates row holders by reflection from a given holder class.
 * Each holder receives the context, parent, whole list and click listener, and then binds itself
 * from a position. When the list is null or empty, the adapter reports a single row of the empty
 * type, so a placeholder holder is shown instead.
 */
package com.tallelio.kisanmela.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tallelio.kisanmela.holder.BaseRecyclerViewHolder;
import com.tallelio.kisanmela.holder.EmptyViewHolderBase;
import com.tallelio.kisanmela.listeners.OnRecyclerViewItemClickListener;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class BaseRecyclerAdapter<K, T extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private Context mContext;
    private List<K> mList;
    /**
     * The holder class needs a public constructor taking (Context, ViewGroup, List,
     * OnRecyclerViewItemClickListener), which is looked up for every new row.
     */
    private Class<T> mClass;
    private OnRecyclerViewItemClickListener mItemClickListener;

    public BaseRecyclerAdapter(Context context, List<K> list, Class<T> bRecyclerViewHolderClass, OnRecyclerViewItemClickListener itemClickListener) {
        mContext = context;
        mList = list;
        mClass = bRecyclerViewHolderClass;
        mItemClickListener = itemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty type occurs only when the list is null or empty, and it uses the placeholder
        // holder instead of mClass.
        if (RecyclerViewItemType.EMPTY_VIEW == viewType) {
            return new EmptyViewHolderBase(mContext, parent);
        }
        try {
            Object object = Class.forName(mClass.getName())
                    .getConstructor(Context.class, ViewGroup.class, List.class, OnRecyclerViewItemClickListener.class)
                    .newInstance(mContext, parent, mList, mItemClickListener);
            if (object instanceof BaseRecyclerViewHolder) {
                return (BaseRecyclerViewHolder) object;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The placeholder row has nothing to bind, so only item rows pass their position to the
        // holder.
        if (RecyclerViewItemType.EMPTY_VIEW != getItemViewType(position)) {
            holder.onBindViewHolder(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still counts as one row so the placeholder can appear; for example,
        // size 0 gives 1 and size 5 gives 5.
        int size = mList != null ? mList.size() : 0;
        return size == 0 ? 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        int size = mList != null ? mList.size() : 0;
        // The type depends only on the list size, so with a non-empty list every position is
        // ITEM_VIEW.
        return size == 0 ? RecyclerViewItemType.EMPTY_VIEW : RecyclerViewItemType.ITEM_VIEW;
    }

    /**
     * These codes are returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    interface RecyclerViewItemType {
        int ITEM_VIEW = 1;
        int EMPTY_VIEW = 2;
        int LOAD_MORE_VIEW = 3;
    }


}
