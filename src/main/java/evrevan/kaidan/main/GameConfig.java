/*
 * Holds shared layout numbers, colors, digit strings and resource ids as static fields, and
 * fetches a bonus URL from a server. Most fields are public and non-final, so any class can
 * reassign them at runtime and every later reader sees the new value. getBonusUrl picks a test
 * endpoint when a debugger is attached and maps an "NG" reply to null.
 */
package evrevan.kaidan.main;

import android.graphics.Color;

import com.sollenor.log.DebugLauncher;
import com.sollenor.net.HttpUtil;

import evrevan.kaidan.R;

public final class GameConfig {

  /**
   * Each row wraps a single R.raw id, giving four one-element rows.
   */
  public static final int[][] rawFrameIds = {{R.raw.ikc000}, {R.raw.ik0100}, {R.raw.ik0200}, {R.raw.ik0300}};
  // 常用数字
  public static String numberFive="5";
  public static String numberEight="8";
  public static String numberFour="4";
  private static String numberSix="6";
  public static String numberSeven="7";
  public static String numberNine="9";
  public static String numberZero="0";
  public static String numberOne="1";
  public static String numberTwo="2";
  public static String numberThree="3";
  public static String numberTen="10";
  public static String numberEleven="11";
  private static String numberThirtyEight="38";

  /**
   * Same texts as numberOne to numberSeven but separate fields, so reassigning one set leaves the
   * other unchanged.
   */
  public static String indexOne="1";
  public static String indexTwo="2";
  public static String indexThree="3";
  public static String indexFour="4";
  public static String indexFive="5";
  public static String indexSix="6";
  public static String indexSeven="7";

  public static int startIndex = 0;
  /**
   * Byte.MAX_VALUE is 127, so maxValue and defaultValue start equal.
   */
  public static int maxValue =Byte.MAX_VALUE;
  public static int defaultValue = 127;
  public static int panelWidth = 146;
  public static int panelHeight = 30;
  public static int titleHeight = 17;
  public static int lineHeight = 15;
  public static int charWidth = 21;
  public static int charHeight = 25;
  public static int buttonHeight = 19;
  public static int buttonWidth = 17;
  public static int iconSize = 19;
  public static int iconPadding = 20;
  public static int textSize = 24;
  public static int textSizeLarge = 24;
  public static int textSizeSmall = 27;
  public static int delayFrames = 60;
  public static int fadeAlpha = 120;
  public static int alphaMax = 155;
  public static int margin = 25;
  public static int offsetX = 0;
  public static int offsetY = 0;
  private static int longDelay = 500;
  public static int pageCount = 64;
  public static int lineCount = 12;
  public static int columnCount = 6;
  public static int rowCount = 6;
  public static int cellSize = 4;
  public static int cellPadding = 8;
  public static int baseId = 32;
  public static int slotWidth = 100;
  public static int slotHeight = 100;
  public static int stateIntCount = 64;
  /**
   * Computed once at class load from baseId 32, giving 122 to 126; reassigning baseId later does
   * not change them.
   */
  public static int idOffsetA = baseId+90;
  public static int idOffsetB = baseId+91;
  public static int idOffsetC = baseId+92;
  public static int idOffsetD = baseId+93;
  public static int idOffsetE = baseId+94;
  public static int highlightColor = Color.rgb(0, 0, 255);
  public static int scaleX = 1;
  public static int scaleY = 1;
  public static int speedX = 1;
  public static int speedY = 1;
  static final int grayColor = GameUtil.rgb(128, 128, 128);

  /**
   * Posts type=bonus-kaidan through HttpUtil.post and returns the reply as the URL.
   */
  public static String getBonusUrl() {
    String output;
    if (DebugLauncher.isDebugAttached()) {
      output = HttpUtil.post("https://test.app-server.example/nmp-test-ssl/ssl/appli-server/getUrl.php", "type=bonus-kaidan");
    } else {
      output = HttpUtil.post("https://app-server.example/nmp/ssl/appli-server/getUrl.php", "type=bonus-kaidan");
    }
    // Calling equals on the literal avoids a NullPointerException if post returns null; a null
    // reply is then returned unchanged.
    if ("NG".equals(output)) {
      return null;
    }
    return output;
  }
}
