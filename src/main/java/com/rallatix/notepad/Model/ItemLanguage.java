/*
 * Describes one selectable language by its code, two display names and a selection flag, and
 * orders languages by their name in the device's language. The code-only constructor computes both
 * names from Locale, the four-argument one stores them as given, and the empty one leaves every
 * field null or false.
 */
package com.rallatix.notepad.Model;

import java.io.Serializable;
import java.util.Locale;

public class ItemLanguage implements Serializable, Comparable<ItemLanguage> {
   private String code;
   private String deviceName;
   private String engName;
   private boolean isSelected;

   /**
    * engName holds the language named in itself, so "fr" gives "français". deviceName names it in
    * the default locale's language, for example "French" on an English device.
    */
   public ItemLanguage(String code) {
      String deviceLanguage = Locale.getDefault().getLanguage();
      Locale locale = new Locale(code);
      this.engName = locale.getDisplayLanguage(new Locale(code));
      this.code = code;
      this.isSelected = false;
      this.deviceName = locale.getDisplayLanguage(new Locale(deviceLanguage));
   }

   public ItemLanguage(String engName, String deviceName, String code, boolean isSelected) {
      this.engName = engName;
      this.deviceName = deviceName;
      this.code = code;
      this.isSelected = isSelected;
   }

   public ItemLanguage() {
   }

   /**
    * Replaces each listed accented vowel, and đ or Đ, with its plain letter while keeping case, so
    * "Tiếng Việt" becomes "Tieng Viet"; all other characters pass through unchanged.
    */
   public static String convert(String text) {
      return text.replaceAll("à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ", "a").replaceAll("è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ", "e").replaceAll("ì|í|ị|ỉ|ĩ", "i").replaceAll("ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ", "o").replaceAll("ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ", "u").replaceAll("ỳ|ý|ỵ|ỷ|ỹ", "y").replaceAll("đ", "d").replaceAll("À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ", "A").replaceAll("È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ", "E").replaceAll("Ì|Í|Ị|Ỉ|Ĩ", "I").replaceAll("Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ", "O").replaceAll("Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ", "U").replaceAll("Ỳ|Ý|Ỵ|Ỷ|Ỹ", "Y").replaceAll("Đ", "D");
   }

   @Override
   public int compareTo(ItemLanguage other) {
      // Compares the stripped device names with String.compareTo, so the order is by UTF-16 code
      // unit and is case-sensitive. A null deviceName, as left by the empty constructor, throws
      // NullPointerException.
      return convert(this.deviceName).compareTo(convert(other.deviceName));
   }

   public String getCode() {
      return this.code;
   }

   public String getDeviceName() {
      return this.deviceName;
   }

   public String getEngName() {
      return this.engName;
   }

   public boolean isSelected() {
      return this.isSelected;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public void setDeviceName(String deviceName) {
      this.deviceName = deviceName;
   }

   public void setEngName(String engName) {
      this.engName = engName;
   }

   public void setSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }
}
