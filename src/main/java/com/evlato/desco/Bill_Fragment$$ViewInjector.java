package com.evlato.desco;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

/**
 * Binds Bill_Fragment's listView and pb to the views with IDs lv and pb in the given source,
 * failing with the field name in the message if either is absent. reset clears both fields when
 * the views go away.
 */
public class Bill_Fragment$$ViewInjector<T extends com.evlato.desco.Bill_Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.pb = null;
  }
}
