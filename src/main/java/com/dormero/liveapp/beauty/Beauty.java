/*
 * Holds the camera beauty and filter settings and saves each one in SpUtil storage under a key
 * equal to its field name. The constructor loads every float level plus the filter type and
 * selected position, using the same defaults as the field initializers, so a fresh install starts
 * from those values. Each setter updates the field and storage together. Float getters return the
 * instance's fields, while the per-filter level, selected position and last filter name are read
 * from storage on every call.
 */
package com.dormero.liveapp.beauty;

import com.dormero.liveapp.util.SpUtil;

/**
 * 美颜滤镜数据配置
 */
public class Beauty {

  /**
   * Prefix for per-filter level keys: setBeautyFilterLevel("x", 0.6f) saves under
   * "FaceBeautyFilterLevel_x".
   */
  private static final String FaceBeautyFilterLevel = "FaceBeautyFilterLevel_";
  /**
   * Initializers and constructor fallbacks must stay in step; with nothing saved,
   * mFaceBeautyBlurLevel ends up 0.7 either way.
   */
  private float mFaceBeautyALLBlurLevel = 1.0f;
  private float mFaceBeautyType = 0.0f;
  private float mFaceBeautyBlurLevel = 0.7f;
  private float mFaceBeautyColorLevel = 0.5f;
  private float mFaceBeautyRedLevel = 0.5f;
  private float mBrightEyesLevel = 1000.7f;
  private float mBeautyTeethLevel = 1000.7f;
  private float mFaceBeautyFaceShape = 4.0f;
  private float mFaceBeautyEnlargeEye = 0.4f;
  private float mFaceBeautyCheekThin = 0.4f;
  /**
   * The old eye and cheek levels are saved under their own keys, so they persist independently of
   * the newer ones.
   */
  private float mFaceBeautyEnlargeEye_old = 0.4f;
  private float mFaceBeautyCheekThin_old = 0.4f;
  private float mChinLevel = 0.3f;     //下巴
  private float mForeheadLevel = 0.3f; //额头
  private float mThinNoseLevel = 0.5f; //鼻子
  private float mMouthShape = 0.4f;    //嘴形
  //滤镜相关
  private int beautyFilterType = 1;
  private float beautyFilterLevel = 1.0f;
  private int selectedBeautyPosition = 0;
  private String lastFilterName = "";

  /**
   * Storage is read only once, here. A setter on another Beauty instance changes storage but not
   * the fields this instance already loaded, and beautyFilterLevel and lastFilterName are not
   * loaded at all.
   */
  public Beauty() {
    mFaceBeautyALLBlurLevel = SpUtil.getFloatValue("mFaceBeautyALLBlurLevel", 1.0f);
    mFaceBeautyType = SpUtil.getFloatValue("mFaceBeautyType", 0.0f);
    mFaceBeautyBlurLevel = SpUtil.getFloatValue("mFaceBeautyBlurLevel", 0.7f);
    mFaceBeautyColorLevel = SpUtil.getFloatValue("mFaceBeautyColorLevel", 0.5f);
    mFaceBeautyRedLevel = SpUtil.getFloatValue("mFaceBeautyRedLevel", 0.5f);
    mBrightEyesLevel = SpUtil.getFloatValue("mBrightEyesLevel", 1000.7f);
    mBeautyTeethLevel = SpUtil.getFloatValue("mBeautyTeethLevel", 1000.7f);
    mFaceBeautyFaceShape = SpUtil.getFloatValue("mFaceBeautyFaceShape", 4.0f);
    mFaceBeautyEnlargeEye = SpUtil.getFloatValue("mFaceBeautyEnlargeEye", 0.4f);
    mFaceBeautyCheekThin = SpUtil.getFloatValue("mFaceBeautyCheekThin", 0.4f);
    mFaceBeautyEnlargeEye_old = SpUtil.getFloatValue("mFaceBeautyEnlargeEye_old", 0.4f);
    mFaceBeautyCheekThin_old = SpUtil.getFloatValue("mFaceBeautyCheekThin_old", 0.4f);
    mChinLevel = SpUtil.getFloatValue("mChinLevel", 0.3f);
    mForeheadLevel = SpUtil.getFloatValue("mForeheadLevel", 0.3f);
    mThinNoseLevel = SpUtil.getFloatValue("mThinNoseLevel", 0.5f);
    mMouthShape = SpUtil.getFloatValue("mMouthShape", 0.4f);
    // The filter type and position go through the int accessors, with defaults of 1 and 0.
    beautyFilterType = SpUtil.getIntValue("beautyFilterType", 1);
    selectedBeautyPosition = SpUtil.getIntValue("selectedBeautyPosition", 0);
  }

  /**
   * 全局美颜 滑动条控制
   */
  public void setmFaceBeautyALLBlurLevel(float mFaceBeautyALLBlurLevel) {
    // Writes to the field and to storage, so getters on this instance return the new value at
    // once. The same holds for every float level setter below.
    this.mFaceBeautyALLBlurLevel = mFaceBeautyALLBlurLevel;
    SpUtil.setFloatValue("mFaceBeautyALLBlurLevel", mFaceBeautyALLBlurLevel);
  }

  /**
   * 美肤控制; 美白, 红润, 磨皮
   */
  public void setmFaceBeautyType(float mFaceBeautyType) {
    this.mFaceBeautyType = mFaceBeautyType;
    SpUtil.setFloatValue("mFaceBeautyType", mFaceBeautyType);
  }

  /**
   * 磨皮 滑动条控制
   */
  public void setmFaceBeautyBlurLevel(float mFaceBeautyBlurLevel) {
    this.mFaceBeautyBlurLevel = mFaceBeautyBlurLevel;
    SpUtil.setFloatValue("mFaceBeautyBlurLevel", mFaceBeautyBlurLevel);
  }

  /**
   * 美白 滑动条控制
   */
  public void setmFaceBeautyColorLevel(float mFaceBeautyColorLevel) {
    this.mFaceBeautyColorLevel = mFaceBeautyColorLevel;
    SpUtil.setFloatValue("mFaceBeautyColorLevel", mFaceBeautyColorLevel);
  }

  /**
   * 红润 滑动条控制
   */
  public void setmFaceBeautyRedLevel(float mFaceBeautyRedLevel) {
    this.mFaceBeautyRedLevel = mFaceBeautyRedLevel;
    SpUtil.setFloatValue("mFaceBeautyRedLevel", mFaceBeautyRedLevel);
  }

  /**
   * Bright eyes and teeth both fall back to 1000.7 when nothing is saved.
   */
  public void setmBrightEyesLevel(float mBrightEyesLevel) {
    this.mBrightEyesLevel = mBrightEyesLevel;
    SpUtil.setFloatValue("mBrightEyesLevel", mBrightEyesLevel);
  }

  public void setmBeautyTeethLevel(float mBeautyTeethLevel) {
    this.mBeautyTeethLevel = mBeautyTeethLevel;
    SpUtil.setFloatValue("mBeautyTeethLevel", mBeautyTeethLevel);
  }

  /**
   * 瘦脸 滑动条进行控制; 控制的是新的瘦脸
   */
  public void setmFaceBeautyFaceShape(float mFaceBeautyFaceShape) {
    this.mFaceBeautyFaceShape = mFaceBeautyFaceShape;
    SpUtil.setFloatValue("mFaceBeautyFaceShape", mFaceBeautyFaceShape);
  }

  /**
   * 大眼 滑动条控制;控制的是新的大眼
   */
  public void setmFaceBeautyEnlargeEye(float mFaceBeautyEnlargeEye) {
    this.mFaceBeautyEnlargeEye = mFaceBeautyEnlargeEye;
    SpUtil.setFloatValue("mFaceBeautyEnlargeEye", mFaceBeautyEnlargeEye);
  }

  /**
   * Newer cheek level; the old one has its own setter and key.
   */
  public void setmFaceBeautyCheekThin(float mFaceBeautyCheekThin) {
    this.mFaceBeautyCheekThin = mFaceBeautyCheekThin;
    SpUtil.setFloatValue("mFaceBeautyCheekThin", mFaceBeautyCheekThin);
  }

  /*** 旧大眼 */
  public void setmFaceBeautyEnlargeEye_old(float mFaceBeautyEnlargeEye_old) {
    this.mFaceBeautyEnlargeEye_old = mFaceBeautyEnlargeEye_old;
    SpUtil.setFloatValue("mFaceBeautyEnlargeEye_old", mFaceBeautyEnlargeEye_old);
  }

  /**
   * 旧瘦脸
   */
  public void setmFaceBeautyCheekThin_old(float mFaceBeautyCheekThin_old) {
    this.mFaceBeautyCheekThin_old = mFaceBeautyCheekThin_old;
    SpUtil.setFloatValue("mFaceBeautyCheekThin_old", mFaceBeautyCheekThin_old);
  }


  /**
   * 下巴
   */
  public void setmChinLevel(float mChinLevel) {
    this.mChinLevel = mChinLevel;
    SpUtil.setFloatValue("mChinLevel", mChinLevel);
  }

  /**
   * 额头
   */
  public void setmForeheadLevel(float mForeheadLevel) {
    this.mForeheadLevel = mForeheadLevel;
    SpUtil.setFloatValue("mForeheadLevel", mForeheadLevel);
  }

  /**
   * 鼻子
   */
  public void setmThinNoseLevel(float mThinNoseLevel) {
    this.mThinNoseLevel = mThinNoseLevel;
    SpUtil.setFloatValue("mThinNoseLevel", mThinNoseLevel);
  }

  public void setmMouthShape(float mMouthShape) {
    this.mMouthShape = mMouthShape;
    SpUtil.setFloatValue("mMouthShape", mMouthShape);
  }


  /**
   * Float getters return the field, not storage, so each shows the constructor-loaded value or the
   * last one set on this instance.
   */
  public float getmFaceBeautyALLBlurLevel() {
    return mFaceBeautyALLBlurLevel;
  }

  /**
   * 美肤控制; 美白, 红润, 磨皮
   */
  public float getmFaceBeautyType() {
    return mFaceBeautyType;
  }

  public float getmFaceBeautyBlurLevel() {
    return mFaceBeautyBlurLevel;
  }

  public float getmFaceBeautyColorLevel() {
    return mFaceBeautyColorLevel;
  }

  public float getmFaceBeautyRedLevel() {
    return mFaceBeautyRedLevel;
  }

  public float getmBrightEyesLevel() {
    return mBrightEyesLevel;
  }

  public float getmBeautyTeethLevel() {
    return mBeautyTeethLevel;
  }

  public float getmFaceBeautyFaceShape() {
    return mFaceBeautyFaceShape;
  }

  public float getmFaceBeautyEnlargeEye() {
    return mFaceBeautyEnlargeEye;
  }

  public float getmFaceBeautyCheekThin() {
    return mFaceBeautyCheekThin;
  }

  public float getmFaceBeautyEnlargeEye_old() {
    return mFaceBeautyEnlargeEye_old;
  }

  public float getmFaceBeautyCheekThin_old() {
    return mFaceBeautyCheekThin_old;
  }

  public float getmChinLevel() {
    return mChinLevel;
  }

  public float getmForeheadLevel() {
    return mForeheadLevel;
  }

  public float getmThinNoseLevel() {
    return mThinNoseLevel;
  }

  public float getmMouthShape() {
    return mMouthShape;
  }

  public int getBeautyFilterType() {
    return beautyFilterType;
  }

  public void setBeautyFilterType(int beautyFilterType) {
    // Like the float levels, this updates both the field and storage, so getBeautyFilterType
    // reflects the change at once.
    this.beautyFilterType = beautyFilterType;
    SpUtil.setIntValue("beautyFilterType", beautyFilterType);
  }

  /**
   * The argument is a filter name used only to build the key, and a name never saved yields 1.0.
   * For example, after setting "x" to 0.6, "x" reads 0.6 and "y" reads 1.0.
   */
  public float getBeautyFilterLevel(String beautyFilterType) {
    return SpUtil.getFloatValue(FaceBeautyFilterLevel + beautyFilterType, 1.0f);
  }

  /**
   * Storage is keyed by filter name, while the field keeps only the latest level set for any
   * filter.
   */
  public void setBeautyFilterLevel(String beautyFilterType, float beautyFilterLevel) {
    this.beautyFilterLevel = beautyFilterLevel;
    SpUtil.setFloatValue(FaceBeautyFilterLevel + beautyFilterType, beautyFilterLevel);
  }

  /**
   * Reads storage on each call with a default of 0, so it reflects a value saved by any instance.
   */
  public int getSelectedBeautyPosition() {
    return SpUtil.getIntValue("selectedBeautyPosition", 0);
  }

  public void setSelectedBeautyPosition(int selectedBeautyPosition) {
    this.selectedBeautyPosition = selectedBeautyPosition;
    SpUtil.setIntValue("selectedBeautyPosition", selectedBeautyPosition);
  }

  /**
   * Reads storage on each call, so it returns a name saved through any instance.
   */
  public String getLastFilterName() {
    return SpUtil.getStringValue("lastFilterName", "");
  }

  public void setLastFilterName(String lastFilterName) {
    this.lastFilterName = lastFilterName;
    SpUtil.setStringValue("lastFilterName", lastFilterName);
  }

}
