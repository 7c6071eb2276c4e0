package com.evlato.desco;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the ten view fields of Details to views in the given source by resource ID, and reset sets
 * them back to null.
 */
public class Details$$ViewInjector<T extends com.evlato.desco.Details> implements ButterKnife.Injector<T> {
  /**
   * Each field is found with findRequiredView, which fails with the field name in its message if
   * the layout lacks that ID. castView then checks the view against the field's type. The single
   * view variable is reused for every pair of calls, so each lookup must be cast before the next
   * one overwrites it. Binding order does not depend on the field order in Details.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Resource names differ from field names here, e.g. tarrifrate feeds tarrf and billyear feeds
    // year, so a renamed ID must be changed both here and in the annotations.
    view = finder.findRequiredView(source, R.id.tarrifrate, "field 'tarrf'");
    target.tarrf = finder.castView(view, R.id.tarrifrate, "field 'tarrf'");
    view = finder.findRequiredView(source, R.id.accountno, "field 'accountNo'");
    target.accountNo = finder.castView(view, R.id.accountno, "field 'accountNo'");
    view = finder.findRequiredView(source, R.id.billmonth, "field 'billMonth'");
    target.billMonth = finder.castView(view, R.id.billmonth, "field 'billMonth'");
    view = finder.findRequiredView(source, R.id.issuedate, "field 'issueDate'");
    target.issueDate = finder.castView(view, R.id.issuedate, "field 'issueDate'");
    view = finder.findRequiredView(source, R.id.billamount, "field 'billAmount'");
    target.billAmount = finder.castView(view, R.id.billamount, "field 'billAmount'");
    view = finder.findRequiredView(source, R.id.lastpaymentdate, "field 'lastPaymentDate'");
    target.lastPaymentDate = finder.castView(view, R.id.lastpaymentdate, "field 'lastPaymentDate'");
    view = finder.findRequiredView(source, R.id.paymentstatus, "field 'paymentstatus'");
    target.paymentstatus = finder.castView(view, R.id.paymentstatus, "field 'paymentstatus'");
    view = finder.findRequiredView(source, R.id.billyear, "field 'year'");
    target.year = finder.castView(view, R.id.billyear, "field 'year'");
    view = finder.findRequiredView(source, R.id.latepayemntcharge, "field 'latepaymentcharge'");
    target.latepaymentcharge = finder.castView(view, R.id.latepayemntcharge, "field 'latepaymentcharge'");
  }

  /**
   * Clearing every field drops the references to the views so they are not held after the layout
   * is released; a new inject call fills them again.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tarrf = null;
    target.accountNo = null;
    target.billMonth = null;
    target.issueDate = null;
    target.billAmount = null;
    target.lastPaymentDate = null;
    target.paymentstatus = null;
    target.year = null;
    target.latepaymentcharge = null;
  }
}
