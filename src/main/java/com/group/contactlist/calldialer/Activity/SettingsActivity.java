/*
 * Builds the settings screen. setupViews binds the toolbar, rows and check boxes from the
 * activity_settings layout, attaches click listeners, and sets the check boxes from stored
 * preferences. Most rows, and the three check boxes that have getters, get a SettingsClickListener
 * tied to this activity with its own index. The customize-color and contact-with-phone-number rows
 * instead get ConstantClickListener instances that receive no activity. The keys read are
 * is_merge_contacts, show_thumbnail, show_phone_number and show_start_with_surname; when merging
 * is on, a MergeContactsTask is started during setup. Layout fields are null-checked in a nested
 * chain before use, and a null one ends setup with UninitializedPropertyAccessException naming it.
 */
package com.group.contactlist.calldialer.Activity;

import android.content.ContentResolver;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.group.contactlist.calldialer.R;

import kotlin.jvm.internal.Intrinsics;

import contacts.MergeContactsTask;

import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.ConstantClickListener;
import app.contacts.ui.SettingsClickListener;

import prefs.AppPreferences;

public final class SettingsActivity extends BaseLocaleActivity {
   /**
    * Check boxes for the four contact-list toggles. Three are reached through throwing getters;
    * cb_start_name_with_surname is read directly, with its own null checks near the end of
    * setupViews.
    */
   public CheckBox cb_merge_duplicate_contacts;
   public CheckBox cb_show_contact_thumbnails;
   public CheckBox cb_show_phone_numbers;
   public CheckBox cb_start_name_with_surname;
   /**
    * Toolbar whose navigation click is the SettingsClickListener with index 0.
    */
   public Toolbar tl_bar;
   /**
    * Clickable rows; setupViews assigns every one of them and then attaches a listener to each.
    */
   public LinearLayout ll_share_app;
   public LinearLayout ll_rate_us;
   public LinearLayout ll_privacy_policy;
   public LinearLayout ll_about_app;
   public LinearLayout ll_language;
   public LinearLayout ll_customize_color;
   public LinearLayout ll_change_theme;
   public LinearLayout ll_font_size;
   public LinearLayout ll_manage_shown_contact_fields;
   public LinearLayout ll_merge_duplicate_contacts;
   public LinearLayout ll_contact_with_phone_number;
   public LinearLayout ll_show_contact_thumbnails;
   public LinearLayout ll_show_phone_numbers;
   public LinearLayout ll_start_name_with_surname;
   public RadioButton rbLight;
   public RadioButton rbDark;
   public TextView diaOk;
   public TextView diaCancel;

   /**
    * Passes the activity_settings layout id to BaseLocaleActivity; the ids looked up in setupViews
    * are expected in that layout.
    */
   public SettingsActivity() {
      super(R.layout.activity_settings);
   }

   /**
    * Returns the merge check box, or throws UninitializedPropertyAccessException with its field
    * name while it is still null; the two getters below behave the same for their own boxes.
    */
   public final CheckBox getCb_merge_duplicate_contacts() {
      CheckBox box = this.cb_merge_duplicate_contacts;
      if (box != null) {
         return box;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("cb_merge_duplicate_contacts");
         throw null;
      }
   }

   public final CheckBox getCb_show_contact_thumbnails() {
      CheckBox box = this.cb_show_contact_thumbnails;
      if (box != null) {
         return box;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("cb_show_contact_thumbnails");
         throw null;
      }
   }

   public final CheckBox getCb_show_phone_numbers() {
      CheckBox box = this.cb_show_phone_numbers;
      if (box != null) {
         return box;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("cb_show_phone_numbers");
         throw null;
      }
   }

   /**
    * Every view is looked up before any listener is attached. Each toggle's checked state is set
    * right after its listeners, so a failure part way through leaves the later rows without
    * listeners or state.
    */
   @Override
   public final void setupViews() {
      ActionBar ab = this.getSupportActionBar();
      if (ab != null) {
         ab.hide();
      }

      // Each findViewById result is checked with checkNotNullExpressionValue, which throws
      // NullPointerException quoting the lookup if the id is absent. The cast that follows throws
      // ClassCastException if the view has a different type.
      View view = this.findViewById(R.id.tl_bar);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tl_bar)");
      this.tl_bar = (Toolbar)view;
      view = this.findViewById(R.id.tv_share_app);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_share_app)");
      // The seven TextViews are kept only in locals and get no listener or text here, but their
      // lookups still make setup fail if any of these ids is missing.
      TextView tv_share_app = (TextView)view;
      view = this.findViewById(R.id.tv_privacy_policy);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_privacy_policy)");
      TextView tv_privacy_policy = (TextView)view;
      view = this.findViewById(R.id.tv_rate_us);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_rate_us)");
      TextView tv_rate_us = (TextView)view;
      view = this.findViewById(R.id.tv_about_app);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_about_app)");
      TextView tv_about_app = (TextView)view;
      view = this.findViewById(R.id.tv_customize_colors);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_customize_colors)");
      TextView tv_customize_colors = (TextView)view;
      view = this.findViewById(R.id.tv_font_size);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_font_size)");
      TextView tv_font_size = (TextView)view;
      view = this.findViewById(R.id.tv_manage_shown_contact_fields);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_manage_shown_contact_fields)");
      TextView tv_manage_shown_contact_fields = (TextView)view;
      view = this.findViewById(R.id.cb_merge_duplicate_contacts);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cb_merge_duplicate_contacts)");
      this.cb_merge_duplicate_contacts = (CheckBox)view;
      view = this.findViewById(R.id.cb_contact_with_phone_number);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cb_contact_with_phone_number)");
      // Held only in a local; this box gets no listener or checked state in setupViews, and its
      // row uses ConstantClickListener 8.
      CheckBox cb_contact_with_phone_number = (CheckBox)view;
      view = this.findViewById(R.id.cb_show_contact_thumbnails);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cb_show_contact_thumbnails)");
      this.cb_show_contact_thumbnails = (CheckBox)view;
      view = this.findViewById(R.id.cb_show_phone_numbers);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cb_show_phone_numbers)");
      this.cb_show_phone_numbers = (CheckBox)view;
      view = this.findViewById(R.id.cb_start_name_with_surname);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cb_start_name_with_surname)");
      this.cb_start_name_with_surname = (CheckBox)view;
      view = this.findViewById(R.id.ll_share_app);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_share_app)");
      this.ll_share_app = (LinearLayout)view;
      view = this.findViewById(R.id.ll_rate_us);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_rate_us)");
      this.ll_rate_us = (LinearLayout)view;
      view = this.findViewById(R.id.ll_privacy_policy);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_privacy_policy)");
      this.ll_privacy_policy = (LinearLayout)view;
      view = this.findViewById(R.id.ll_about_app);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_about_app)");
      this.ll_about_app = (LinearLayout)view;
      view = this.findViewById(R.id.ll_language);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_language)");
      this.ll_language = (LinearLayout)view;
      view = this.findViewById(R.id.ll_customize_color);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_customize_color)");
      this.ll_customize_color = (LinearLayout)view;
      view = this.findViewById(R.id.ll_change_theme);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_change_theme)");
      this.ll_change_theme = (LinearLayout)view;
      view = this.findViewById(R.id.ll_font_size);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_font_size)");
      this.ll_font_size = (LinearLayout)view;
      view = this.findViewById(R.id.ll_manage_shown_contact_fields);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_manage_shown_contact_fields)");
      this.ll_manage_shown_contact_fields = (LinearLayout)view;
      view = this.findViewById(R.id.ll_merge_duplicate_contacts);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_merge_duplicate_contacts)");
      this.ll_merge_duplicate_contacts = (LinearLayout)view;
      view = this.findViewById(R.id.ll_contact_with_phone_number);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_contact_with_phone_number)");
      this.ll_contact_with_phone_number = (LinearLayout)view;
      view = this.findViewById(R.id.ll_show_contact_thumbnails);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_show_contact_thumbnails)");
      this.ll_show_contact_thumbnails = (LinearLayout)view;
      view = this.findViewById(R.id.ll_show_phone_numbers);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_show_phone_numbers)");
      this.ll_show_phone_numbers = (LinearLayout)view;
      view = this.findViewById(R.id.ll_start_name_with_surname);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_start_name_with_surname)");
      this.ll_start_name_with_surname = (LinearLayout)view;
      // icon_share is looked up and cast but not wired to anything in this method.
      view = this.findViewById(R.id.icon_share);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.icon_share)");
      ImageView icon_share = (ImageView)view;
      // tl_bar was just assigned, so this branch throws only if the field is null at this point.
      // The same shape repeats for each row below, with every next step nested inside the previous
      // non-null branch.
      Toolbar toolbar = this.tl_bar;
      if (toolbar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tl_bar");
         throw null;
      } else {
         toolbar.setNavigationOnClickListener(new SettingsClickListener(this, 0));
         LinearLayout layout = this.ll_customize_color;
         if (layout != null) {
            // ConstantClickListener is built from a number alone, without this activity, unlike
            // the SettingsClickListener instances around it.
            layout.setOnClickListener(new ConstantClickListener(9));
            layout = this.ll_change_theme;
            if (layout != null) {
               // SettingsClickListener indexes by row: change theme 8, share 9, privacy policy 10,
               // rate us 11, about 12, language 13, font size 14, manage shown fields 15. The
               // contact toggles further down use 1 to 7.
               layout.setOnClickListener(new SettingsClickListener(this, 8));
               layout = this.ll_share_app;
               if (layout != null) {
                  layout.setOnClickListener(new SettingsClickListener(this, 9));
                  layout = this.ll_privacy_policy;
                  if (layout != null) {
                     layout.setOnClickListener(new SettingsClickListener(this, 10));
                     layout = this.ll_rate_us;
                     if (layout != null) {
                        layout.setOnClickListener(new SettingsClickListener(this, 11));
                        layout = this.ll_about_app;
                        if (layout != null) {
                           layout.setOnClickListener(new SettingsClickListener(this, 12));
                           layout = this.ll_language;
                           if (layout != null) {
                              layout.setOnClickListener(new SettingsClickListener(this, 13));
                              layout = this.ll_font_size;
                              if (layout != null) {
                                 layout.setOnClickListener(new SettingsClickListener(this, 14));
                                 layout = this.ll_manage_shown_contact_fields;
                                 if (layout != null) {
                                    layout.setOnClickListener(new SettingsClickListener(this, 15));
                                    layout = this.ll_merge_duplicate_contacts;
                                    if (layout != null) {
                                       // The merge toggle has two listeners, index 1 on the row
                                       // and index 2 on the box itself. The thumbnail and
                                       // phone-number toggles below use the same row and box
                                       // pairing with 3/4 and 5/6.
                                       layout.setOnClickListener(new SettingsClickListener(this, 1));
                                       this.getCb_merge_duplicate_contacts().setOnClickListener(new SettingsClickListener(this, 2));
                                       AppPreferences appPrefs = this.preferences;
                                       Intrinsics.checkNotNull(appPrefs);
                                       // is_merge_contacts defaults to false, so a store with no
                                       // such key leaves the box unchecked and starts no task.
                                       if (appPrefs.sharedPreferences.getBoolean("is_merge_contacts", false)) {
                                          this.getCb_merge_duplicate_contacts().setChecked(true);
                                          ContentResolver contentResolver = this.getContentResolver();
                                          Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
                                          // A new MergeContactsTask is created on this activity's
                                          // content resolver and executed with an empty Void array
                                          // every time setupViews runs with merging on.
                                          MergeContactsTask task = new MergeContactsTask(contentResolver);
                                          task.execute(new Void[0]);
                                       } else {
                                          this.getCb_merge_duplicate_contacts().setChecked(false);
                                       }

                                       // From here the local rowLayout takes over from layout for
                                       // the remaining rows, with the same null-check nesting.
                                       LinearLayout rowLayout = this.ll_contact_with_phone_number;
                                       if (rowLayout != null) {
                                          // No stored value is read for the
                                          // contact-with-phone-number row in this method.
                                          rowLayout.setOnClickListener(new ConstantClickListener(8));
                                          rowLayout = this.ll_show_contact_thumbnails;
                                          if (rowLayout != null) {
                                             rowLayout.setOnClickListener(new SettingsClickListener(this, 3));
                                             this.getCb_show_contact_thumbnails().setOnClickListener(new SettingsClickListener(this, 4));
                                             appPrefs = this.preferences;
                                             Intrinsics.checkNotNull(appPrefs);
                                             // show_thumbnail defaults to true, so with no stored
                                             // key the box comes up checked.
                                             if (appPrefs.sharedPreferences.getBoolean("show_thumbnail", true)) {
                                                this.getCb_show_contact_thumbnails().setChecked(true);
                                             } else {
                                                this.getCb_show_contact_thumbnails().setChecked(false);
                                             }

                                             rowLayout = this.ll_show_phone_numbers;
                                             if (rowLayout != null) {
                                                rowLayout.setOnClickListener(new SettingsClickListener(this, 5));
                                                this.getCb_show_phone_numbers().setOnClickListener(new SettingsClickListener(this, 6));
                                                appPrefs = this.preferences;
                                                Intrinsics.checkNotNull(appPrefs);
                                                // show_phone_number also defaults to true. On a
                                                // store without any of these keys, thumbnails and
                                                // phone numbers come up checked while merge and
                                                // surname are unchecked.
                                                if (appPrefs.sharedPreferences.getBoolean("show_phone_number", true)) {
                                                   this.getCb_show_phone_numbers().setChecked(true);
                                                } else {
                                                   this.getCb_show_phone_numbers().setChecked(false);
                                                }

                                                rowLayout = this.ll_start_name_with_surname;
                                                if (rowLayout != null) {
                                                   // Only the row receives a listener for the surname
                                                   // setting, with index 7.
                                                   rowLayout.setOnClickListener(new SettingsClickListener(this, 7));
                                                   appPrefs = this.preferences;
                                                   Intrinsics.checkNotNull(appPrefs);
                                                   // show_start_with_surname defaults to false.
                                                   if (appPrefs.sharedPreferences.getBoolean("show_start_with_surname", false)) {
                                                      CheckBox checkBox = this.cb_start_name_with_surname;
                                                      if (checkBox != null) {
                                                         checkBox.setChecked(true);
                                                         // Returning here ends setup; the false branch
                                                         // reaches the same end by falling through the
                                                         // closing braces.
                                                         return;
                                                      }

                                                      // Reached only if the surname check box field is
                                                      // null after its lookup.
                                                      Intrinsics.throwUninitializedPropertyAccessException("cb_start_name_with_surname");
                                                      throw null;
                                                   } else {
                                                      CheckBox checkBox = this.cb_start_name_with_surname;
                                                      if (checkBox != null) {
                                                         checkBox.setChecked(false);
                                                      } else {
                                                         Intrinsics.throwUninitializedPropertyAccessException("cb_start_name_with_surname");
                                                         throw null;
                                                      }
                                                   }
                                                } else {
                                                   // This and the following else branches unwind the
                                                   // null-check chain from the innermost row outward,
                                                   // each naming the field that was null.
                                                   Intrinsics.throwUninitializedPropertyAccessException("ll_start_name_with_surname");
                                                   throw null;
                                                }
                                             } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("ll_show_phone_numbers");
                                                throw null;
                                             }
                                          } else {
                                             Intrinsics.throwUninitializedPropertyAccessException("ll_show_contact_thumbnails");
                                             throw null;
                                          }
                                       } else {
                                          Intrinsics.throwUninitializedPropertyAccessException("ll_contact_with_phone_number");
                                          throw null;
                                       }
                                    } else {
                                       Intrinsics.throwUninitializedPropertyAccessException("ll_merge_duplicate_contacts");
                                       throw null;
                                    }
                                 } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ll_manage_shown_contact_fields");
                                    throw null;
                                 }
                              } else {
                                 Intrinsics.throwUninitializedPropertyAccessException("ll_font_size");
                                 throw null;
                              }
                           } else {
                              Intrinsics.throwUninitializedPropertyAccessException("ll_language");
                              throw null;
                           }
                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("ll_about_app");
                           throw null;
                        }
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ll_rate_us");
                        throw null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("ll_privacy_policy");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("ll_share_app");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("ll_change_theme");
               throw null;
            }
         } else {
            // Outermost row check: a null ll_customize_color stops setup after the toolbar
            // listener is attached but before any row listener.
            Intrinsics.throwUninitializedPropertyAccessException("ll_customize_color");
            throw null;
         }
      }
   }
}
