/*
 * Binds the contact screen's five views into a ContactMainFragment through ButterKnife. bind looks
 * up each id in the source view, requiring it to exist, and casts it to the type of its field.
 * unbind sets the same five fields back to null. The quoted field names only label the error
 * raised when a view is missing or has the wrong type.
 */
package com.belralin.constructer2.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;

public class ContactMainFragment$$ViewBinder<T extends ContactMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.mListSearch, "field 'mListSearch'");
    target.mListSearch = finder.castView(view, R.id.mListSearch, "field 'mListSearch'");
    view = finder.findRequiredView(source, R.id.mSearchWordEt, "field 'mSearchWordEt'");
    target.mSearchWordEt = finder.castView(view, R.id.mSearchWordEt, "field 'mSearchWordEt'");
    view = finder.findRequiredView(source, R.id.elv_project_list, "field 'elv_project_list'");
    target.elv_project_list = finder.castView(view, R.id.elv_project_list, "field 'elv_project_list'");
    view = finder.findRequiredView(source, R.id.mFancyIndexer, "field 'mFancyIndexer'");
    target.mFancyIndexer = finder.castView(view, R.id.mFancyIndexer, "field 'mFancyIndexer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the fragment's references to the views, so none of these
    // fields may be used after unbind until bind runs again.
    target.titleBar = null;
    target.mListSearch = null;
    target.mSearchWordEt = null;
    target.elv_project_list = null;
    target.mFancyIndexer = null;
  }
}
