/*
 * Binds each MainTypeInfo to a layout_item_more_types row. A nonzero resImage is used directly as
 * a colour on type_bg and the image view is hidden. Otherwise a nonzero resBg is loaded into
 * iv_part_bg over a transparent type_bg. When both are zero neither branch runs, so those two
 * views keep whatever state they had. The icon, the count in parentheses (count 12 shows "(12)")
 * and the name are always set. The top mark is shown only for a nonzero resMark.
 */
package com.music.player.mvvm.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import android.widget.ImageView;
import android.widget.TextView;
import com.music.player.mvvm.model.bean.MainTypeInfo;


import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.imageloader.ImageLoader;

public final class MainTypesAdapter extends BaseQuickAdapter<MainTypeInfo, BaseViewHolder> {

    public MainTypesAdapter() {
        super(R.layout.layout_item_more_types);
    }

    @Override
    public void convert(BaseViewHolder holder, MainTypeInfo itemData) {
        {
            // The colour case wins: when resImage and resBg are both nonzero, resBg is ignored.
            if (itemData.getResImage() != 0) {
                //兼容单纯颜色的条目
                holder.getView(R.id.iv_part_bg).setVisibility(View.GONE);
                // setBackgroundColor takes an ARGB value, so resImage is read as a colour, not a
                // resource id.
                holder.getView(R.id.type_bg).setBackgroundColor(itemData.getResImage());
            } else if (itemData.getResBg() != 0) {
                //兼容图片条目，设置条目本身的布局背景色为透明色
                holder.getView(R.id.type_bg).setBackgroundColor(0);
                //加载图片
                holder.getView(R.id.iv_part_bg).setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadResourceId((ImageView) holder.getView(R.id.iv_part_bg), itemData.getResBg());
            }
            ImageLoader.INSTANCE.loadResourceId((ImageView) holder.getView(R.id.icon2),itemData.getResIcon());
            ((TextView) holder.getView(R.id.count_tip)).setText("(" + itemData.getCount() + ")");
            ((TextView) holder.getView(R.id.name_tip)).setText(itemData.getResName());

            // The else branch hides the mark explicitly so a recycled row does not keep the
            // previous item's mark.
            if (itemData.getResMark() != 0) {
                holder.getView(R.id.iv_top_mark).setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadResourceId((ImageView) holder.getView(R.id.iv_top_mark),itemData.getResMark());
            } else {
                holder.getView(R.id.iv_top_mark).setVisibility(View.GONE);
            }
        }
    }
}
