/*
 * Binds the fragment's list, progress bar and info text to the views with ids lv, pb and info, and
 * sets those fields back to null on reset.
 */
package com.evlato.desco;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UnpaidBill_Fragment$$ViewInjector<T extends UnpaidBill_Fragment> implements ButterKnife.Injector<T> { 
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) { 
    View view; 
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, and castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'"); 
    target.listView = finder.castView(view, R.id.lv, "field 'listView'"); 
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'"); 
    target.pb = finder.castView(view, R.id.pb, "field 'pb'"); 
    view = finder.findRequiredView(source, R.id.info, "field 'oustandinginfo'"); 
    target.oustandinginfo = finder.castView(view, R.id.info, "field 'oustandinginfo'"); 
  } 

  @Override public void reset(T target) { 
    target.listView = null; 
    target.pb = null; 
    target.oustandinginfo = null; 
  } 
}
