/*
 * Holds compile-time int IDs for XML resources; every value shares the high half 0x7f0f.
 */
package face.makeup.beauty.photoeditor.libtext;

public final class R$xml {

    private R$xml() {
    }

    public static final int gma_ad_services_config = 0x7f0f0000;

    public static final int image_share_filepaths = 0x7f0f0001;

    public static final int remote_config_defaults = 0x7f0f0003;
}
