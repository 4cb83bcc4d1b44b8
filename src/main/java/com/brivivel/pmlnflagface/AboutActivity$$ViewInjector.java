/*
 * Binds the about screen's views to an AboutActivity. inject finds the toolbar and banner views by
 * id under source and casts each into the target's field, and reset sets both fields back to null.
 */
package com.brivivel.pmlnflagface;

import android.view.View;

import butterknife.ButterKnife;

public class AboutActivity$$ViewInjector<T extends com.brivivel.pmlnflagface.AboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
  }

  /**
   * After reset the activity holds no view references, and any later use of the fields sees null.
   */
  @Override public void reset(T target) {
    target.mToolBar = null;
    target.mAdView = null;
  }
}
