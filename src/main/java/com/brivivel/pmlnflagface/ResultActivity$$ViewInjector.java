/*
 * Copies six views from a layout into the matching fields of a ResultActivity, and clears them
 * again. inject looks up each id in source through the finder, which fails when the id is missing,
 * then casts the view to the field's type. reset sets the same six fields to null so the activity
 * no longer holds those views.
 */
package com.brivivel.pmlnflagface;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

public class ResultActivity$$ViewInjector<T extends ResultActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name goes into the error the finder reports when R.id.toolbar is absent
        // or cannot be cast to the field's type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
        target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
        view = finder.findRequiredView(source, R.id.my_photo_imgv, "field 'mMyPhoto_imgv'");
        target.mMyPhoto_imgv = finder.castView(view, R.id.my_photo_imgv, "field 'mMyPhoto_imgv'");
        view = finder.findRequiredView(source, R.id.logo_imgv, "field 'mLogo_imgv'");
        target.mLogo_imgv = finder.castView(view, R.id.logo_imgv, "field 'mLogo_imgv'");
        view = finder.findRequiredView(source, R.id.holder_rl, "field 'mHolder_rl'");
        target.mHolder_rl = finder.castView(view, R.id.holder_rl, "field 'mHolder_rl'");
        view = finder.findRequiredView(source, R.id.flags_rv, "field 'mFlags_rv'");
        target.mFlags_rv = finder.castView(view, R.id.flags_rv, "field 'mFlags_rv'");
    }

    @Override public void reset(T target) {
        target.mToolBar = null;
        target.mAdView = null;
        target.mMyPhoto_imgv = null;
        target.mLogo_imgv = null;
        target.mHolder_rl = null;
        target.mFlags_rv = null;
    }
}
