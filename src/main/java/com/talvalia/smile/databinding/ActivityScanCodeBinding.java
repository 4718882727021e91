/*
 * Binds the activity_scan_code layout used for code scanning: a RelativeLayout root with a camera
 * SurfaceView, a crop area, four mask views, a scan line, a result text, a rescan button and a
 * title bar. inflate builds the tree, and bind looks up sixteen ids in a fixed order. It stops at
 * the first missing one with a NullPointerException that names it. The root serves both as the
 * binding root and as captureContainer.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;
import com.talvalia.smile.zxingCode.defineview.MyImageView;

public final class ActivityScanCodeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView authorizeReturn;

  public final RelativeLayout bottomMask;

  /**
   * Same object as rootView, so this field and getRoot() refer to one view.
   */
  public final RelativeLayout captureContainer;

  public final RelativeLayout captureCropView;

  /**
   * Typed as a SurfaceView; this binding only holds the reference, and drawing on it is up to the
   * caller.
   */
  public final SurfaceView capturePreview;

  public final ImageView captureScanLine;

  public final TextView commonTitleTVCenter;

  public final TextView ivLight;

  public final ImageView leftMask;

  public final TextView qrcodeIcBack;

  public final ImageView rightMask;

  public final TextView scanHint;

  /**
   * Typed as the project's MyImageView, so the scan_image view in the layout must be that type or
   * the assignment in bind throws ClassCastException.
   */
  public final MyImageView scanImage;

  public final Button serviceRegisterRescan;

  public final RelativeLayout titleBar;

  public final RelativeLayout topMask;

  public final TextView tvScanResult;

  private ActivityScanCodeBinding(RelativeLayout rootView, ImageView authorizeReturn,
      RelativeLayout bottomMask, RelativeLayout captureContainer, RelativeLayout captureCropView,
      SurfaceView capturePreview, ImageView captureScanLine, TextView commonTitleTVCenter,
      TextView ivLight, ImageView leftMask, TextView qrcodeIcBack, ImageView rightMask,
      TextView scanHint, MyImageView scanImage, Button serviceRegisterRescan, RelativeLayout titleBar,
      RelativeLayout topMask, TextView tvScanResult) {
    this.rootView = rootView;
    this.authorizeReturn = authorizeReturn;
    this.bottomMask = bottomMask;
    this.captureContainer = captureContainer;
    this.captureCropView = captureCropView;
    this.capturePreview = capturePreview;
    this.captureScanLine = captureScanLine;
    this.commonTitleTVCenter = commonTitleTVCenter;
    this.ivLight = ivLight;
    this.leftMask = leftMask;
    this.qrcodeIcBack = qrcodeIcBack;
    this.rightMask = rightMask;
    this.scanHint = scanHint;
    this.scanImage = scanImage;
    this.serviceRegisterRescan = serviceRegisterRescan;
    this.titleBar = titleBar;
    this.topMask = topMask;
    this.tvScanResult = tvScanResult;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityScanCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityScanCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that layout params come from parent; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityScanCodeBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves the missing view's id in place for
      // the message below.
      id = R.id.authorize_return;
      ImageView authorizeReturn = ViewBindings.findChildViewById(rootView, id);
      if (authorizeReturn == null) {
        break missingId;
      }

      id = R.id.bottom_mask;
      RelativeLayout bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      // The root view itself is the capture container
      RelativeLayout captureContainer = (RelativeLayout) rootView;

      // The root's own id is never checked, because captureContainer needs no lookup; checking
      // resumes with the crop view.
      id = R.id.capture_crop_view;
      RelativeLayout captureCropView = ViewBindings.findChildViewById(rootView, id);
      if (captureCropView == null) {
        break missingId;
      }

      id = R.id.capture_preview;
      SurfaceView capturePreview = ViewBindings.findChildViewById(rootView, id);
      if (capturePreview == null) {
        break missingId;
      }

      id = R.id.capture_scan_line;
      ImageView captureScanLine = ViewBindings.findChildViewById(rootView, id);
      if (captureScanLine == null) {
        break missingId;
      }

      id = R.id.common_title_TV_center;
      TextView commonTitleTVCenter = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleTVCenter == null) {
        break missingId;
      }

      id = R.id.iv_light;
      TextView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.left_mask;
      ImageView leftMask = ViewBindings.findChildViewById(rootView, id);
      if (leftMask == null) {
        break missingId;
      }

      id = R.id.qrcode_ic_back;
      TextView qrcodeIcBack = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeIcBack == null) {
        break missingId;
      }

      id = R.id.right_mask;
      ImageView rightMask = ViewBindings.findChildViewById(rootView, id);
      if (rightMask == null) {
        break missingId;
      }

      id = R.id.scan_hint;
      TextView scanHint = ViewBindings.findChildViewById(rootView, id);
      if (scanHint == null) {
        break missingId;
      }

      id = R.id.scan_image;
      MyImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.service_register_rescan;
      Button serviceRegisterRescan = ViewBindings.findChildViewById(rootView, id);
      if (serviceRegisterRescan == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_mask;
      RelativeLayout topMask = ViewBindings.findChildViewById(rootView, id);
      if (topMask == null) {
        break missingId;
      }

      id = R.id.tv_scan_result;
      TextView tvScanResult = ViewBindings.findChildViewById(rootView, id);
      if (tvScanResult == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding root and once as captureContainer, both
      // being the same RelativeLayout cast above.
      return new ActivityScanCodeBinding(captureContainer, authorizeReturn, bottomMask,
          captureContainer, captureCropView, capturePreview, captureScanLine, commonTitleTVCenter,
          ivLight, leftMask, qrcodeIcBack, rightMask, scanHint, scanImage, serviceRegisterRescan,
          titleBar, topMask, tvScanResult);
    }
    // Reached only via a break; getResourceName converts the id into its package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
