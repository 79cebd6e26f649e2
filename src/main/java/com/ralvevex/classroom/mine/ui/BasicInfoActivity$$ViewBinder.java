/*
 * Connects BasicInfoActivity's layout to its view fields and click handlers. bind looks up each
 * required view in source through the Finder, casts it into the matching field on target, and
 * gives the edit and logout views debouncing click listeners that forward to target.OnClick or
 * target.LogOut. bind needs the layout to be inflated already, so the activity calls it after
 * setContentView. unbind clears only the eight field references and leaves the click listeners on
 * their views.
 */
package com.ralvevex.classroom.mine.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevex.classroom.R;

public class BasicInfoActivity$$ViewBinder<T extends BasicInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is cast or
    // given its listener.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.item_cell_phone, "field 'itemCellPhone'");
    target.itemCellPhone = finder.castView(view, R.id.item_cell_phone, "field 'itemCellPhone'");
    view = finder.findRequiredView(source, R.id.userHeadPic, "field 'userHeadPic'");
    target.userHeadPic = finder.castView(view, R.id.userHeadPic, "field 'userHeadPic'");
    view = finder.findRequiredView(source, R.id.item_nic_name, "field 'itemNicName'");
    target.itemNicName = finder.castView(view, R.id.item_nic_name, "field 'itemNicName'");
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'itemUserName'");
    target.itemUserName = finder.castView(view, R.id.item_user_name, "field 'itemUserName'");
    view = finder.findRequiredView(source, R.id.item_gender, "field 'itemGender'");
    target.itemGender = finder.castView(view, R.id.item_gender, "field 'itemGender'");
    view = finder.findRequiredView(source, R.id.item_birth_day, "field 'itemBirthDay'");
    target.itemBirthDay = finder.castView(view, R.id.item_birth_day, "field 'itemBirthDay'");
    view = finder.findRequiredView(source, R.id.item_pca, "field 'itemPCA'");
    target.itemPCA = finder.castView(view, R.id.item_pca, "field 'itemPCA'");
    // The six edit ids share one handler, target.OnClick, which tells them apart by the clicked
    // view's id. These views are not stored in fields.
    view = finder.findRequiredView(source, R.id.editHeadPic, "method 'OnClick'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending. This keeps a double tap from opening two dialogs or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editNicName, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editUserName, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editGender, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editBirthDay, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editPCA, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The logout button gets its own handler, LogOut, rather than the shared OnClick switch.
    view = finder.findRequiredView(source, R.id.cancelBtn, "method 'LogOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.LogOut(p0);
      }
    });
  }

  /**
   * Only the fields assigned in bind are nulled here; the listeners keep their reference to target
   * until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.itemCellPhone = null;
    target.userHeadPic = null;
    target.itemNicName = null;
    target.itemUserName = null;
    target.itemGender = null;
    target.itemBirthDay = null;
    target.itemPCA = null;
  }
}
