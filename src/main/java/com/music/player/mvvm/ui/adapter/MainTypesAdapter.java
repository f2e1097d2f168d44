package com.music.player.mvvm.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.music.player.mvvm.model.bean.MainTypeInfo;

import app.ui.binding.ViewDataItemBinding;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.imageloader.ImageLoader;

/**
 * Binds one category row: a plain colour block or an image background, plus icon, name, count and
 * an optional mark.
 */
public final class MainTypesAdapter extends BaseQuickAdapter<MainTypeInfo, BaseDataBindingHolder<ViewDataItemBinding>> {

    public MainTypesAdapter() {
        super(R.layout.layout_item_more_types);
    }

    @Override
    public void convert(BaseDataBindingHolder<ViewDataItemBinding> holder, MainTypeInfo itemData) {
        ViewDataItemBinding dataBinding = holder.getDataBinding();
        if (dataBinding != null) {
            // resImage is used as a colour value, not a drawable id, and it takes precedence over
            // resBg.
            if (itemData.getResImage() != 0) {
                //兼容单纯颜色的条目
                dataBinding.leftIcon.setVisibility(View.GONE);
                dataBinding.container.setBackgroundColor(itemData.getResImage());
            } else if (itemData.getResBg() != 0) {
                //兼容图片条目，设置条目本身的布局背景色为透明色
                dataBinding.container.setBackgroundColor(0);
                //加载图片
                dataBinding.leftIcon.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadResourceId(dataBinding.leftIcon, itemData.getResBg());
            }
            ImageLoader.INSTANCE.loadResourceId(dataBinding.iconView,itemData.getResIcon());
            // titleText gets the count in brackets, e.g. 12 gives "(12)". countText gets the name.
            dataBinding.titleText.setText("(" + itemData.getCount() + ")");
            dataBinding.countText.setText(itemData.getResName());

            // A resMark of 0 means no right icon. It is hidden again because rows are reused.
            if (itemData.getResMark() != 0) {
                dataBinding.rightIcon.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadResourceId(dataBinding.rightIcon,itemData.getResMark());
            } else {
                dataBinding.rightIcon.setVisibility(View.GONE);
            }
        }
    }
}
