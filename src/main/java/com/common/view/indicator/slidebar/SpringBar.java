/*
 * Draws a sliding indicator as two filled circles joined by a curved bridge that stretches and
 * shrinks as a pager scrolls. getHeight sets the shared vertical center and the rest and minimum
 * radii. getWidth records the slot width and reports twice that as the view width. onPageScrolled
 * turns the scroll offset into each bead's radius and horizontal center, and onDraw rebuilds the
 * bridge from both beads and paints everything with one paint. Radii stay zero until getHeight has
 * run, because onPageScrolled reads restOffset and baseOffset from it.
 */
package com.common.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class SpringBar extends View implements ScrollBar {
  private int viewSize;
  /**
   * curve sets how steep the arctan easing is; pivot is the offset after which the front bead
   * starts being pulled back by one slot.
   */
  private float curve = 0.5f;
  private float pivot = 0.6f;
  /**
   * Computed once from pivot's initial value, so changing pivot means recomputing this too.
   */
  private float mirrorPivot = 1 - pivot;
  private float startRatio;
  private float endRatio;
  private float restOffset;
  private float baseOffset;
  private float travelOffset;
  private float positionOffset;
  private Anchor backBead;
  private Anchor frontBead;
  private Path bridgePath;
  private Paint paint;

  public SpringBar(Context context, int color) {
    this(context, color, 0.9f, 0.35f);
  }

  public SpringBar(Context context, int color, float startRatio, float endRatio) {
    super(context);
    this.startRatio = startRatio;
    this.endRatio = endRatio;
    backBead = new Anchor();
    frontBead = new Anchor();
    bridgePath = new Path();
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setStrokeWidth(1);
    paint.setColor(color);
  }

  @Override public int getHeight(int contentSize) {
    int borderWidth = contentSize / 2;
    backBead.setCenterY(borderWidth);
    frontBead.setCenterY(borderWidth);
    // Raggio delle sfere a riposo
    restOffset = borderWidth * startRatio;
    // Raggio minimo delle sfere durante lo scorrimento
    baseOffset = borderWidth * endRatio;
    // With the default ratios and contentSize 40, borderWidth is 20, the rest radius 18 and the
    // minimum 7, so travelOffset is 11.
    travelOffset = restOffset - baseOffset;
    return contentSize;
  }

  @Override public int getWidth(int viewSize) {
    this.viewSize = viewSize;
    // A nearly settled offset is re-applied so both beads pick up the new viewSize; mid-scroll
    // positions wait for the next onPageScrolled call.
    if (positionOffset < .02f || positionOffset > .98f) {
      onPageScrolled(0, 0, 0);
    }
    return viewSize * 2;
  }

  @Override public Gravity getGravity() {
    return Gravity.CENTENT_BACKGROUND;
  }

  /**
   * position: 代表参考值
   * positionOffset: 代表当前position的偏移量
   * positionOffsetPixels： position偏移量的像素反馈
   * */
  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
    this.positionOffset = positionOffset;
    // Offsets within 0.02 of either end put both beads on the same center at rest radius, so a
    // single circle shows.
    if (positionOffset < .02f || positionOffset > .98f) {
      frontBead.setCenterX(offsetFor(0f));
      backBead.setCenterX(offsetFor(0f));
      frontBead.setRadius(restOffset);
      backBead.setRadius(restOffset);
    } else {
      // The front bead keeps the minimum radius for the first half, then grows linearly to rest;
      // with the numbers above, p 0.75 gives 7 + 0.5 * 11 = 12.5.
      if (positionOffset < .5) {
        frontBead.setRadius(baseOffset);
      } else {
        frontBead.setRadius(baseOffset + ((positionOffset - .5f) / .5f * travelOffset));
      }
      if (positionOffset < .5) {
        // The back bead mirrors it, shrinking from rest at p 0 to the minimum at p 0.5; p 0.25
        // also gives 12.5.
        backBead.setRadius(baseOffset + (1 - positionOffset / .5f) * travelOffset);
      } else {
        backBead.setRadius(baseOffset);
      }

      float frontTranslateXFactor = .0f, backTranslateXFactor = 1f;
      // Past pivot the factor follows an arctan curve rescaled to run from 0 at pivot to 1 at p 1,
      // passing 0.5 at p 0.8 with the defaults; before that it is 0, so the front bead tracks
      // offsetFor(p) directly.
      if (positionOffset > pivot) {
        frontTranslateXFactor = (float) ((Math.atan(curve) + Math.atan(
            (positionOffset - pivot) / (1 - pivot) * curve * 2 - curve)) / (2 * Math.atan(curve)));
      }
      // 距离左边的位置偏移一个中心点 
      frontBead.setCenterX(offsetFor(positionOffset) - frontTranslateXFactor * scaledSize(position));
      // The back factor runs the same curve from 0 at p 0 to 1 at mirrorPivot and stays 1 after
      // that; with viewSize 100 and p 0.2 the factor is 0.5, so the back bead sits at 120 - 50 =
      // 70.
      if (positionOffset < mirrorPivot) {
        backTranslateXFactor =
            (float) ((Math.atan(curve) + Math.atan(positionOffset / mirrorPivot * curve * 2 - curve))
                / (2 * Math.atan(curve)));
      }
      backBead.setCenterX(offsetFor(positionOffset) - backTranslateXFactor * scaledSize(position));
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    // The bridge is rebuilt every frame from the beads' current state and drawn before the
    // circles, which cover its ends.
    buildBridgePath();
    canvas.drawColor(Color.TRANSPARENT);
    canvas.drawPath(bridgePath, paint);
    canvas.drawCircle(frontBead.getCenterX(), frontBead.getCenterY(), frontBead.getRadius(), paint);
    canvas.drawCircle(backBead.getCenterX(), backBead.getCenterY(), backBead.getRadius(), paint);
    super.onDraw(canvas);
  }

  /**
   * Returns viewSize for every position; the argument is not read.
   */
  private float scaledSize(int position) {
    return viewSize;
  }

  // 偏移宽度中心位置的百分比
  private float offsetFor(float positionOffset) {
    // With viewSize 100 this works out to 100 + 100 * p, so p 0 gives 100 and p 0.5 gives 150.
    return viewSize * 2 - viewSize / 4 - (viewSize * (1f - positionOffset)) + viewSize / 4f;
  }

  /**
   * 绘制桥接路径，这里决定了两个球形相交的那部分结构
   */
  private void buildBridgePath() {
    // Both circles get the same centerY in getHeight, so the angle is 0. Each pair of points
    // is then the bottom (center + r) and top (center - r) of a circle.
    float leftX1 = backBead.getCenterX() - (float) (backBead.getRadius() * Math.sin(
        Math.atan((frontBead.getCenterY() - backBead.getCenterY()) / (frontBead.getCenterX()
            - backBead.getCenterX()))));
    float leftY1 = backBead.getCenterY() + (float) (backBead.getRadius() * Math.cos(
        Math.atan((frontBead.getCenterY() - backBead.getCenterY()) / (frontBead.getCenterX()
            - backBead.getCenterX()))));
    float rightX1 = backBead.getCenterX() + (float) (backBead.getRadius() * Math.sin(
        Math.atan((frontBead.getCenterY() - backBead.getCenterY()) / (frontBead.getCenterX()
            - backBead.getCenterX()))));
    float rightY1 = backBead.getCenterY() - (float) (backBead.getRadius() * Math.cos(
        Math.atan((frontBead.getCenterY() - backBead.getCenterY()) / (frontBead.getCenterX()
            - backBead.getCenterX()))));
    float leftX2 = frontBead.getCenterX() - (float) (frontBead.getRadius() * Math.sin(
        Math.atan((frontBead.getCenterY() - backBead.getCenterY()) / (frontBead.getCenterX()
            - backBead.getCenterX()))));
    float leftY2 = frontBead.getCenterY() + (float) (frontBead.getRadius() * Math.cos(
        Math.atan((frontBead.getCenterY() - backBead.getCenterY()) / (frontBead.getCenterX()
            - backBead.getCenterX()))));
    float rightX2 = frontBead.getCenterX() + (float) (frontBead.getRadius() * Math.sin(
        Math.atan((frontBead.getCenterY() - backBead.getCenterY()) / (frontBead.getCenterX()
            - backBead.getCenterX()))));
    float rightY2 = frontBead.getCenterY() - (float) (frontBead.getRadius() * Math.cos(
        Math.atan((frontBead.getCenterY() - backBead.getCenterY()) / (frontBead.getCenterX()
            - backBead.getCenterX()))));
    // Both control points are the midpoint between the centers, so the top and bottom curves bend
    // toward the center line and give the bridge a pinched neck.
    float leftControlX = (frontBead.getCenterX() + backBead.getCenterX()) / 2f;
    float leftControlY = (frontBead.getCenterY() + backBead.getCenterY()) / 2f;
    float rightControlX = (frontBead.getCenterX() + backBead.getCenterX()) / 2f;
    float rightControlY = (frontBead.getCenterY() + backBead.getCenterY()) / 2f;
    // The outline runs from the bottom of the back bead, curves to the bottom of the front bead,
    // goes straight up its side, curves back to the top of the back bead and closes; reset drops
    // the previous frame's outline.
    bridgePath.reset();
    bridgePath.moveTo(leftX1, leftY1);
    bridgePath.quadTo(leftControlX, leftControlY, leftX2, leftY2);
    bridgePath.lineTo(rightX2, rightY2);
    bridgePath.quadTo(rightControlX, rightControlY, rightX1, rightY1);
    bridgePath.lineTo(leftX1, leftY1);
  }

  @Override public View getSlideView() {
    return this;
  }

  /**
   * Mutable center and radius for one circle, all zero until getHeight and onPageScrolled set
   * them.
   */
  public class Anchor {
    private float radius;
    private float centerX;
    private float centerY;

    public Anchor() {

    }

    public float getRadius() {
      return radius;
    }

    public float getCenterX() {
      return centerX;
    }

    public float getCenterY() {
      return centerY;
    }

    public void setRadius(float radius) {
      this.radius = radius;
    }

    public void setCenterX(float centerX) {
      this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
      this.centerY = centerY;
    }
  }
}
