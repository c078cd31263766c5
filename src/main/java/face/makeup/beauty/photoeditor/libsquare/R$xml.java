/*
 * Three int ids for XML resources with type byte 0x0F, starting at 2131689472 (0x7F0F0000), read
 * through Resources.getXml.
 */
package face.makeup.beauty.photoeditor.libsquare;

public final class R$xml {
    public static final int gma_ad_services_config = 2131689472;
    public static final int image_share_filepaths = 2131689473;
    public static final int remote_config_defaults = 2131689475;

    private R$xml() {
    }
}
