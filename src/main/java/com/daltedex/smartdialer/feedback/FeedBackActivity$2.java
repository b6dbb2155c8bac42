/*
 * Validates and starts a feedback submission when the submit text view is clicked, routed through
 * TracerAspect.aroundClick like the other listeners. The body checks, in order, the ten-minute
 * interval, the button's selected state, network availability and the email format. Only when all
 * of them pass does it show the loading dialog. It then either submits text directly or starts the
 * picture upload chain, which ends in submit.
 */
package com.daltedex.smartdialer.feedback;

import android.view.View;
import android.widget.Toast;

import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.ui.ToastUtil;

import org.aspectj.runtime.reflect.Factory;

import java.io.File;

import org.aspectj.lang.JoinPoint;

class FeedBackActivity$2 implements View.OnClickListener {
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  final FeedBackActivity activity;

  static {
    ajc$preClinit();
  }

  FeedBackActivity$2(FeedBackActivity activity) {
    this.activity = activity;
  }

  static final void onClick_aroundBody0(FeedBackActivity$2 listener, View view, JoinPoint joinPoint) {
    if (!listener.activity.checkInterval()) {
      Toast.makeText(listener.activity, "提交太频繁了，10分钟后再来吧", Toast.LENGTH_SHORT).show();
    } else {
      // The selected state is set by notifyBtnTextStatus, so clicks on an unselected button are
      // ignored without any message.
      if (listener.activity.btnText.isSelected()) {
        if (NetworkUtil.isNetworkAvailable()) {
          if (FeedBackActivity.isCorrectEmail(listener.activity.edEmail.getText().toString())) {
            listener.activity.showLoading();
            // Fewer than two entries means only the trailing add slot is present, so there is
            // nothing to upload before submitting.
            if (listener.activity.mImageList.size() < 2) {
              listener.activity.submit();
            } else {
              // Uploads start at index 0 and uploadToAli chains through the rest itself.
              listener.activity.uploadToAli(new File((listener.activity.mImageList.get(0)).getImageUrl()), 0);
            }
          } else {
            ToastUtil.showMessage(listener.activity, "请填写正确的邮箱地址", 1);
          }
        } else {
          ToastUtil.showMessage(listener.activity, "网络异常", 1);
        }
      }

    }
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("FeedBackActivity.java", FeedBackActivity$2.class);
    onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.feedback.FeedBackActivity$2", "android.view.View", "v", "", "void"), 104);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
    com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundClick((new FeedBackActivity$2$AjcClosure1(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
  }
}
