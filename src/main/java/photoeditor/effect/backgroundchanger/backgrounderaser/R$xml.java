/*
 * Defines five constant int ids for xml names, 0x7f0f0000 to 0x7f0f0004, counting up in name
 * order, with a private constructor against instantiation.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

public final class R$xml {
  public static final int gma_ad_services_config = 0x7f0f0000;
  public static final int image_share_filepaths = 0x7f0f0001;
  public static final int network_security_config = 0x7f0f0002;
  public static final int remote_config_defaults = 0x7f0f0003;
  public static final int xml_provider_paths = 0x7f0f0004;

  private R$xml() {}
}
