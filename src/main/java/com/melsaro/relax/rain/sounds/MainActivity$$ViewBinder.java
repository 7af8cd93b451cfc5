/*
 * Attaches each @Bind field of MainActivity to its view in the inflated layout, and detaches them
 * again. In bind, every id is looked up in source through the ButterKnife Finder, and the view is
 * cast to the field's declared type. findRequiredView is given a description that names the field,
 * which ButterKnife uses in the error it raises when an id is missing, so a layout without any one
 * of these ids fails at bind time instead of leaving a null field. unbind clears the same fields,
 * so both methods must list the same set.
 */
package com.melsaro.relax.rain.sounds;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.melsaro.relax.rain.sounds.customview.EffectView;
import com.melsaro.relax.rain.sounds.customview.Footer;
import com.melsaro.relax.rain.sounds.customview.Header;
import com.melsaro.relax.rain.sounds.customview.MenuView;

/**
 * The bound type may be MainActivity or a subclass. The fields are written directly from this
 * class, so in MainActivity they must stay at package or wider access, never private.
 */
public class MainActivity$$ViewBinder<T extends com.melsaro.relax.rain.sounds.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. castView takes its result type from the field being
    // assigned, so no explicit cast appears.
    View view;
    view = finder.findRequiredView(source, R.id.imvBackground, "field 'imvBackground'");
    target.imvBackground = finder.castView(view, R.id.imvBackground, "field 'imvBackground'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    view = finder.findRequiredView(source, R.id.seekBarVolume, "field 'seekBarVolume'");
    target.seekBarVolume = finder.castView(view, R.id.seekBarVolume, "field 'seekBarVolume'");
    view = finder.findRequiredView(source, R.id.seekBarEffectVolume2, "field 'seekBarEffectVolume2'");
    target.seekBarEffectVolume2 = finder.castView(view, R.id.seekBarEffectVolume2, "field 'seekBarEffectVolume2'");
    view = finder.findRequiredView(source, R.id.seekBarEffectVolume1, "field 'seekBarEffectVolume1'");
    target.seekBarEffectVolume1 = finder.castView(view, R.id.seekBarEffectVolume1, "field 'seekBarEffectVolume1'");
    // The id tvVolumeSizeDevice feeds the field tvVolumeDevice; the description string follows the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.tvVolumeSizeDevice, "field 'tvVolumeDevice'");
    target.tvVolumeDevice = finder.castView(view, R.id.tvVolumeSizeDevice, "field 'tvVolumeDevice'");
    view = finder.findRequiredView(source, R.id.viewVolume, "field 'viewVolume'");
    target.viewVolume = finder.castView(view, R.id.viewVolume, "field 'viewVolume'");
    view = finder.findRequiredView(source, R.id.viewEffect, "field 'viewEffect'");
    target.viewEffect = finder.castView(view, R.id.viewEffect, "field 'viewEffect'");
    view = finder.findRequiredView(source, R.id.effecView, "field 'effecView'");
    target.effecView = finder.castView(view, R.id.effecView, "field 'effecView'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.imvOnOffVolumeEffect1, "field 'imvOnOffVolumeEffect1'");
    target.imvOnOffVolumeEffect1 = finder.castView(view, R.id.imvOnOffVolumeEffect1, "field 'imvOnOffVolumeEffect1'");
    view = finder.findRequiredView(source, R.id.imvOnOffVolumeEffect2, "field 'imvOnOffVolumeEffect2'");
    target.imvOnOffVolumeEffect2 = finder.castView(view, R.id.imvOnOffVolumeEffect2, "field 'imvOnOffVolumeEffect2'");
    view = finder.findRequiredView(source, R.id.imvOnOffVolumeDevice, "field 'imvOnOffVolumeDevice'");
    target.imvOnOffVolumeDevice = finder.castView(view, R.id.imvOnOffVolumeDevice, "field 'imvOnOffVolumeDevice'");
    // viewVolume1, viewVolume2 and viewTimer are declared as plain View, so the found view is
    // stored without a cast.
    view = finder.findRequiredView(source, R.id.viewVolume1, "field 'viewVolume1'");
    target.viewVolume1 = view;
    view = finder.findRequiredView(source, R.id.viewVolume2, "field 'viewVolume2'");
    target.viewVolume2 = view;
    view = finder.findRequiredView(source, R.id.tvVolumeSizeEffect1, "field 'tvVolumeSizeEffect1'");
    target.tvVolumeSizeEffect1 = finder.castView(view, R.id.tvVolumeSizeEffect1, "field 'tvVolumeSizeEffect1'");
    view = finder.findRequiredView(source, R.id.tvVolumeSizeEffect2, "field 'tvVolumeSizeEffect2'");
    target.tvVolumeSizeEffect2 = finder.castView(view, R.id.tvVolumeSizeEffect2, "field 'tvVolumeSizeEffect2'");
    // The id drawer_layout maps to the field drawerLayout.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.viewMenu, "field 'viewMenu'");
    target.viewMenu = finder.castView(view, R.id.viewMenu, "field 'viewMenu'");
    view = finder.findRequiredView(source, R.id.tvTimer, "field 'tvTimer'");
    target.tvTimer = finder.castView(view, R.id.tvTimer, "field 'tvTimer'");
    view = finder.findRequiredView(source, R.id.viewTimer, "field 'viewTimer'");
    target.viewTimer = view;
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped here; listeners that MainActivity set on these views are not
    // removed.
    target.imvBackground = null;
    target.header = null;
    target.footer = null;
    target.seekBarVolume = null;
    target.seekBarEffectVolume2 = null;
    target.seekBarEffectVolume1 = null;
    target.tvVolumeDevice = null;
    target.viewVolume = null;
    target.viewEffect = null;
    target.effecView = null;
    target.adView = null;
    target.imvOnOffVolumeEffect1 = null;
    target.imvOnOffVolumeEffect2 = null;
    target.imvOnOffVolumeDevice = null;
    target.viewVolume1 = null;
    target.viewVolume2 = null;
    target.tvVolumeSizeEffect1 = null;
    target.tvVolumeSizeEffect2 = null;
    target.drawerLayout = null;
    target.viewMenu = null;
    target.tvTimer = null;
    target.viewTimer = null;
  }
}
