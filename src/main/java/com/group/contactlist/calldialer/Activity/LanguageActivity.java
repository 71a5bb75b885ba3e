/*
 * Shows a language picker with eight radio buttons and a native ad area, built on
 * BaseLocaleActivity with the activity_language layout. setupViews first binds every view field by
 * id and starts the native ad load into frame_native, passing the shimmer view along. It then
 * attaches a LanguageClickListener to each radio button and to the save icon, each with its own
 * index. Finally it reads the stored language from AppPreferences and checks the matching button.
 * The radio getters throw UninitializedPropertyAccessException while their field is null, so they
 * work only after setupViews has assigned the views.
 */
package com.group.contactlist.calldialer.Activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.ActionBar;

import app.ads.AdHelper;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.group.contactlist.calldialer.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.LanguageClickListener;

import prefs.AppPreferences;

public final class LanguageActivity extends BaseLocaleActivity {
   /**
    * Read in setupViews to pick the initially checked button; setupViews replaces whatever
    * setPreferences stored here with a new AppPreferences built on this activity.
    */
   public AppPreferences prefs;
   /**
    * The eight language buttons stay null until setupViews assigns them; the getters below throw
    * rather than return null.
    */
   public RadioButton rbEnglish;
   public RadioButton rbGerman;
   public RadioButton rbHindi;
   public RadioButton rbRussian;
   public RadioButton rbSpanish;
   public RadioButton rbFrench;
   public RadioButton rbArabic;
   public RadioButton rbItalian;
   /**
    * Save icon; its click handler is the LanguageClickListener with index 8.
    */
   public ImageView languageSave;
   /**
    * Set to "eng" by the constructor, the same code the stored-language check treats as English;
    * setupViews neither reads nor writes it.
    */
   public String languageCode;
   /**
    * Passed together with frameNative to AdHelper.loadNativeAd; if this is null at that step,
    * setupViews throws instead of loading the ad or wiring any listener.
    */
   public ShimmerFrameLayout loadingNativeMedium;
   public FrameLayout frameNative;

   public LanguageActivity() {
      super(R.layout.activity_language);
      this.languageCode = "eng";
   }

   /**
    * Kotlin lateinit-style accessor: it returns the bound button, or throws
    * UninitializedPropertyAccessException carrying the name "rb_arabic". The seven getters below
    * follow the same pattern with their own names.
    */
   public final RadioButton getRbArabic() {
      RadioButton button = this.rbArabic;
      if (button != null) {
         return button;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rb_arabic");
         // Never reached, because the helper above throws; the statement only gives Java a
         // terminating statement for this branch.
         throw null;
      }
   }

   public final RadioButton getRbFrench() {
      RadioButton button = this.rbFrench;
      if (button != null) {
         return button;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rb_french");
         throw null;
      }
   }

   public final RadioButton getRbEnglish() {
      RadioButton button = this.rbEnglish;
      if (button != null) {
         return button;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rb_english");
         throw null;
      }
   }

   public final RadioButton getRbGerman() {
      RadioButton button = this.rbGerman;
      if (button != null) {
         return button;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rb_german");
         throw null;
      }
   }

   public final RadioButton getRbHindi() {
      RadioButton button = this.rbHindi;
      if (button != null) {
         return button;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rb_hindi");
         throw null;
      }
   }

   public final RadioButton getRbItalian() {
      RadioButton button = this.rbItalian;
      if (button != null) {
         return button;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rb_italian");
         throw null;
      }
   }

   public final RadioButton getRbRussian() {
      RadioButton button = this.rbRussian;
      if (button != null) {
         return button;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rb_russian");
         throw null;
      }
   }

   public final RadioButton getRbSpanish() {
      RadioButton button = this.rbSpanish;
      if (button != null) {
         return button;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rb_spanish");
         throw null;
      }
   }

   /**
    * Overrides the base hook that hands in an AppPreferences; on this screen setupViews later
    * overwrites prefs with its own instance.
    */
   @Override
   public final void setPreferences(AppPreferences preferences) {
      this.prefs = preferences;
   }

   @Override
   public final void setupViews() {
      // The support action bar is hidden when present, and a theme without one is tolerated
      // because of the null check.
      ActionBar ab = this.getSupportActionBar();
      if (ab != null) {
         ab.hide();
      }

      // A fresh AppPreferences on this activity replaces any instance given through
      // setPreferences, so the language checks below read through this one.
      this.prefs = new AppPreferences(this);
      // Each lookup is followed by checkNotNullExpressionValue, which throws NullPointerException
      // quoting the lookup when the id is missing from the layout. The assignment to RadioButton
      // throws ClassCastException if the id belongs to another view type.
      RadioButton radioButton = this.findViewById(R.id.rb_english);
      Intrinsics.checkNotNullExpressionValue(radioButton, "findViewById(R.id.rb_english)");
      this.rbEnglish = radioButton;
      radioButton = this.findViewById(R.id.rb_german);
      Intrinsics.checkNotNullExpressionValue(radioButton, "findViewById(R.id.rb_german)");
      this.rbGerman = radioButton;
      radioButton = this.findViewById(R.id.rb_hindi);
      Intrinsics.checkNotNullExpressionValue(radioButton, "findViewById(R.id.rb_hindi)");
      this.rbHindi = radioButton;
      radioButton = this.findViewById(R.id.rb_russian);
      Intrinsics.checkNotNullExpressionValue(radioButton, "findViewById(R.id.rb_russian)");
      this.rbRussian = radioButton;
      radioButton = this.findViewById(R.id.rb_spanish);
      Intrinsics.checkNotNullExpressionValue(radioButton, "findViewById(R.id.rb_spanish)");
      this.rbSpanish = radioButton;
      radioButton = this.findViewById(R.id.rb_french);
      Intrinsics.checkNotNullExpressionValue(radioButton, "findViewById(R.id.rb_french)");
      this.rbFrench = radioButton;
      radioButton = this.findViewById(R.id.rb_arabic);
      Intrinsics.checkNotNullExpressionValue(radioButton, "findViewById(R.id.rb_arabic)");
      this.rbArabic = radioButton;
      radioButton = this.findViewById(R.id.rb_italian);
      Intrinsics.checkNotNullExpressionValue(radioButton, "findViewById(R.id.rb_italian)");
      this.rbItalian = radioButton;
      ImageView saveView = this.findViewById(R.id.language_save);
      Intrinsics.checkNotNullExpressionValue(saveView, "findViewById(R.id.language_save)");
      this.languageSave = saveView;
      ShimmerFrameLayout shimmerLayout = this.findViewById(R.id.loading_native_medium);
      Intrinsics.checkNotNullExpressionValue(shimmerLayout, "findViewById(R.id.loading_native_medium)");
      this.loadingNativeMedium = shimmerLayout;
      FrameLayout frameLayout = this.findViewById(R.id.frame_native);
      Intrinsics.checkNotNullExpressionValue(frameLayout, "findViewById(R.id.frame_native)");
      this.frameNative = frameLayout;
      // loadingNativeMedium was just assigned from a checked lookup, so the matching else branch
      // at the end of the method runs only if the field is null at this point.
      ShimmerFrameLayout loadingLayout = this.loadingNativeMedium;
      if (loadingLayout != null) {
         // The ad load starts before any click listener is attached, so it has already begun even
         // if a later step of setupViews throws.
         AdHelper.loadNativeAd(this, frameLayout, loadingLayout);
         // Each listener gets this activity and an index. The language indexes follow the button
         // order English 0, German 1, Hindi 2, Russian 3, Spanish 4, French 5, Arabic 6, Italian
         // 7, which differs from the order in which the stored code is tested below.
         this.getRbEnglish().setOnClickListener(new LanguageClickListener(this, 0));
         this.getRbGerman().setOnClickListener(new LanguageClickListener(this, 1));
         this.getRbHindi().setOnClickListener(new LanguageClickListener(this, 2));
         this.getRbRussian().setOnClickListener(new LanguageClickListener(this, 3));
         this.getRbSpanish().setOnClickListener(new LanguageClickListener(this, 4));
         this.getRbFrench().setOnClickListener(new LanguageClickListener(this, 5));
         this.getRbArabic().setOnClickListener(new LanguageClickListener(this, 6));
         this.getRbItalian().setOnClickListener(new LanguageClickListener(this, 7));
         // Intrinsics.checkNotNull throws NullPointerException when prefs is null; prefs is
         // re-read and re-checked before every comparison in the chain below.
         AppPreferences appPrefs = this.prefs;
         Intrinsics.checkNotNull(appPrefs);
         // StringsKt.equals with ignoreCase false is a case-sensitive comparison that accepts
         // null, so a stored "ENG" or a null language matches no branch. The chain tests eng, hi,
         // de, ru, es, fr, ar, it in that order. A matching branch checks exactly one button and
         // unchecks the other seven; a stored "ru", for example, checks Russian and clears the
         // rest.
         if (StringsKt.equals(appPrefs.getLanguage(), "eng", false)) {
            this.getRbEnglish().setChecked(true);
            this.getRbGerman().setChecked(false);
            this.getRbHindi().setChecked(false);
            this.getRbRussian().setChecked(false);
            this.getRbSpanish().setChecked(false);
            this.getRbFrench().setChecked(false);
            this.getRbArabic().setChecked(false);
            this.getRbItalian().setChecked(false);
         } else {
            appPrefs = this.prefs;
            Intrinsics.checkNotNull(appPrefs);
            if (StringsKt.equals(appPrefs.getLanguage(), "hi", false)) {
               this.getRbEnglish().setChecked(false);
               this.getRbGerman().setChecked(false);
               this.getRbHindi().setChecked(true);
               this.getRbRussian().setChecked(false);
               this.getRbSpanish().setChecked(false);
               this.getRbFrench().setChecked(false);
               this.getRbArabic().setChecked(false);
               this.getRbItalian().setChecked(false);
            } else {
               appPrefs = this.prefs;
               Intrinsics.checkNotNull(appPrefs);
               if (StringsKt.equals(appPrefs.getLanguage(), "de", false)) {
                  this.getRbEnglish().setChecked(false);
                  this.getRbGerman().setChecked(true);
                  this.getRbHindi().setChecked(false);
                  this.getRbRussian().setChecked(false);
                  this.getRbSpanish().setChecked(false);
                  this.getRbFrench().setChecked(false);
                  this.getRbArabic().setChecked(false);
                  this.getRbItalian().setChecked(false);
               } else {
                  appPrefs = this.prefs;
                  Intrinsics.checkNotNull(appPrefs);
                  if (StringsKt.equals(appPrefs.getLanguage(), "ru", false)) {
                     this.getRbEnglish().setChecked(false);
                     this.getRbGerman().setChecked(false);
                     this.getRbHindi().setChecked(false);
                     this.getRbRussian().setChecked(true);
                     this.getRbSpanish().setChecked(false);
                     this.getRbFrench().setChecked(false);
                     this.getRbArabic().setChecked(false);
                     this.getRbItalian().setChecked(false);
                  } else {
                     appPrefs = this.prefs;
                     Intrinsics.checkNotNull(appPrefs);
                     if (StringsKt.equals(appPrefs.getLanguage(), "es", false)) {
                        this.getRbEnglish().setChecked(false);
                        this.getRbGerman().setChecked(false);
                        this.getRbHindi().setChecked(false);
                        this.getRbRussian().setChecked(false);
                        this.getRbSpanish().setChecked(true);
                        this.getRbFrench().setChecked(false);
                        this.getRbArabic().setChecked(false);
                        this.getRbItalian().setChecked(false);
                     } else {
                        appPrefs = this.prefs;
                        Intrinsics.checkNotNull(appPrefs);
                        if (StringsKt.equals(appPrefs.getLanguage(), "fr", false)) {
                           this.getRbEnglish().setChecked(false);
                           this.getRbGerman().setChecked(false);
                           this.getRbHindi().setChecked(false);
                           this.getRbRussian().setChecked(false);
                           this.getRbSpanish().setChecked(false);
                           this.getRbFrench().setChecked(true);
                           this.getRbArabic().setChecked(false);
                           this.getRbItalian().setChecked(false);
                        } else {
                           appPrefs = this.prefs;
                           Intrinsics.checkNotNull(appPrefs);
                           if (StringsKt.equals(appPrefs.getLanguage(), "ar", false)) {
                              this.getRbEnglish().setChecked(false);
                              this.getRbGerman().setChecked(false);
                              this.getRbHindi().setChecked(false);
                              this.getRbRussian().setChecked(false);
                              this.getRbSpanish().setChecked(false);
                              this.getRbFrench().setChecked(false);
                              this.getRbArabic().setChecked(true);
                              this.getRbItalian().setChecked(false);
                           } else {
                              appPrefs = this.prefs;
                              Intrinsics.checkNotNull(appPrefs);
                              // If the stored code matches none of the eight values, for example
                              // "pt" or null, no setChecked call is made and the buttons keep
                              // their current checked state.
                              if (StringsKt.equals(appPrefs.getLanguage(), "it", false)) {
                                 this.getRbEnglish().setChecked(false);
                                 this.getRbGerman().setChecked(false);
                                 this.getRbHindi().setChecked(false);
                                 this.getRbRussian().setChecked(false);
                                 this.getRbSpanish().setChecked(false);
                                 this.getRbFrench().setChecked(false);
                                 this.getRbArabic().setChecked(false);
                                 this.getRbItalian().setChecked(true);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // The save icon gets index 8, the one index not used by a language button; a null field
         // here ends setupViews with UninitializedPropertyAccessException.
         ImageView saveButton = this.languageSave;
         if (saveButton != null) {
            saveButton.setOnClickListener(new LanguageClickListener(this, 8));
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("language_save");
            throw null;
         }
      } else {
         // Reached only when loadingNativeMedium is null at the ad-load step; in that case no
         // listener is attached and no button is checked.
         Intrinsics.throwUninitializedPropertyAccessException("loading_native_medium");
         throw null;
      }
   }
}
