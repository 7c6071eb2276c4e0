/*
 * Copies views from an inflated layout into the annotated fields of a Userinfo_Fragment, and
 * clears them again. inject looks up each of eight ids in the source object through the finder and
 * casts each view to its field's type. reset sets those same eight fields back to null.
 */
package com.evlato.desco;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class Userinfo_Fragment$$ViewInjector<T extends Userinfo_Fragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up as required, so an id absent from the source stops injection with an
   * error naming the quoted field. Fields assigned before that id keep their views.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardview, "field 'cv'");
    target.cv = finder.castView(view, R.id.cardview, "field 'cv'");
    view = finder.findRequiredView(source, R.id.accountno, "field 'accountno'");
    target.accountno = finder.castView(view, R.id.accountno, "field 'accountno'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.mobilenumber, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobilenumber, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.senctiontarrif, "field 'senctiontarrif'");
    target.senctiontarrif = finder.castView(view, R.id.senctiontarrif, "field 'senctiontarrif'");
    view = finder.findRequiredView(source, R.id.departmentid, "field 'department_id'");
    target.department_id = finder.castView(view, R.id.departmentid, "field 'department_id'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
  }

  /**
   * Clears exactly the fields that inject sets, so the target keeps no reference to the old view
   * tree.
   */
  @Override public void reset(T target) {
    target.cv = null;
    target.accountno = null;
    target.name = null;
    target.address = null;
    target.mobile = null;
    target.senctiontarrif = null;
    target.department_id = null;
    target.pb = null;
  }
}
