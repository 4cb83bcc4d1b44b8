/*
 * Binds MainActivity's toolbar, banner, drawer, navigation view and crop view to its fields.
 * inject finds each view by id under source and casts it to the field's type; the quoted field
 * name is the label used for that view in the lookup and cast. reset clears all five fields to
 * null.
 */
package com.brivivel.pmlnflagface;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends com.brivivel.pmlnflagface.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawer'");
    target.mDrawer = finder.castView(view, R.id.drawer_layout, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'mNavigationView'");
    target.mNavigationView = finder.castView(view, R.id.nav_view, "field 'mNavigationView'");
    view = finder.findRequiredView(source, R.id.my_photo_imgv, "field 'mMyPhoto_imgv'");
    target.mMyPhoto_imgv = finder.castView(view, R.id.my_photo_imgv, "field 'mMyPhoto_imgv'");
  }

  /**
   * Once reset has run, the activity keeps no view references, so any later access to these fields
   * returns null.
   */
  @Override public void reset(T target) {
    target.mToolBar = null;
    target.mAdView = null;
    target.mDrawer = null;
    target.mNavigationView = null;
    target.mMyPhoto_imgv = null;
  }
}
