/*
 * Defines two constant int ids, 0x7f0b0000 and 0x7f0b0001, numbered in name order.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0b0000;
  public static final int ic_launcher_foreground = 0x7f0b0001;

  private R$mipmap() {}
}
