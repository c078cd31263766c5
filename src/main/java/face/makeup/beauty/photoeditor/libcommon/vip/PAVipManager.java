/*
 * Wraps the Google Play Billing client to track whether the user is VIP, to buy or restore
 * purchases, to cache product prices, and to open the VIP screens. Everything is static and
 * shared. initVip must run first because it creates the billing client that every other billing
 * call dereferences. It then loads the cached flag and checks existing purchases against Play.
 * Purchases begun in performPurchase finish in the listener set up in setupBillingClient, which
 * reaches the caller through the shared purchaseCallback field. The VIP flag lives both in memory
 * and in preferences, and analyticsPrefix is prepended to every analytics event name.
 */
package face.makeup.beauty.photoeditor.libcommon.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;

import lib.common.base.app.core.util.LogUtil;
import app.braralia.util.PrefHelper;
import photo.editor.lib.common.base.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class PAVipManager {

  /**
   * In-memory VIP flag, read by isVipEnabled and mirrored to preferences by saveVipStatus. It is
   * volatile because billing callbacks and the ThreadUtil task write it from threads other than
   * the caller's.
   */
  private static volatile boolean isVip = false;

  /**
   * Billing callbacks may arrive off the main thread, so every Toast is posted through this
   * handler to the main looper.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Assigned only in setupBillingClient. purchaseSub, initSubSku and restorePurchases use it
   * without a null check, so they depend on initVip having run earlier.
   */
  private static BillingClient billingClient;
  /**
   * Holds the caller of the purchase now in progress so the purchases-updated listener can report
   * back to it. It is set just before launchBillingFlow and cleared after each listener event.
   */
  private static volatile PurchaseCallback purchaseCallback;

  /**
   * Shared and mutable: each open* method overwrites it, so events logged later carry the prefix
   * of whichever screen was opened last.
   */
  public static String analyticsPrefix = "anull";

  /**
   * Logs "<prefix>_purchsub", for example "alanch_purchsub" after openLaunchVip. It then always
   * starts a subscription purchase, never a one-time one.
   */
  public static void purchaseSub(Activity activity, String skuId, PurchaseCallback callback) {
    LogUtil.log("PAVipManager", "Perform sub purchase");
    FirebaseAnalytics.getInstance(activity.getApplicationContext())
        .logEvent(analyticsPrefix + "_purchsub", null);
    performPurchase(activity, skuId, true, callback);
  }

  /**
   * Opens a fresh connection, looks up one subscription SKU and caches its localized price for
   * getVipPrice. skuCallback fires only when the SKU is found; any failure returns silently
   * without calling it.
   */
  public static void initSubSku(Context context, String subSku, SkuCallback skuCallback) {
    billingClient
        .startConnection(
            new BillingClientStateListener() {
              @Override
              public void onBillingSetupFinished(BillingResult billingResult) {
                // A response code of 0 means OK, as in responseCodeName; on any other code nothing
                // is queried or cached.
                if (billingResult.getResponseCode() != 0) {
                  return;
                }
                LogUtil.log("PAVipManager", "Init vip>>>Start query sub sku details async");
                List<String> subSkuList = new ArrayList<>();
                subSkuList.add(subSku);
                SkuDetailsParams subSkuParams =
                    SkuDetailsParams.newBuilder().setSkusList(subSkuList).setType("subs").build();
                billingClient.querySkuDetailsAsync(
                    subSkuParams,
                    (billingResult1, skuDetailsList) -> {
                      LogUtil.log(
                          "PAVipManager",
                          "Init vip>>>Query sub sku response code >>>"
                              + responseCodeName(billingResult1));
                      if (billingResult1.getResponseCode() != 0) {
                        return;
                      }
                      if (skuDetailsList == null || skuDetailsList.size() == 0) {
                        LogUtil.log("PAVipManager", "Init vip>>>Query sub sku is null");
                        return;
                      }
                      // Only the entry whose id equals subSku counts, and the loop stops at the
                      // first match, so the price is saved and the callback runs at most once.
                      for (SkuDetails skuDetails : skuDetailsList) {
                        if (subSku.equals(skuDetails.getSku())) {
                          saveVipPrice(context, subSku, skuDetails.getPrice());
                          LogUtil.log(
                              "PAVipManager",
                              "Init vip>>>Query sub sku success>>>Sku id is " + skuDetails.getSku());
                          if (skuCallback != null) {
                            skuCallback.onSkuFound(subSku);
                          }
                          break;
                        }
                      }
                    });
              }

              @Override
              public void onBillingServiceDisconnected() {}
            });
  }

  /**
   * Restores VIP by querying subscriptions first and then one-time purchases, stopping as soon as
   * either yields a PURCHASED item. callback.onRestored runs only when the user ends up VIP;
   * failures report only through a Toast.
   */
  public static void restorePurchases(Context context, RestoreCallback callback) {
    // If VIP is already known there is no network round trip: the user gets the "already VIP" tip
    // and the callback runs at once.
    if (isVip) {
      mainHandler.post(
          () ->
               Toast.makeText(context, R.string.vip_restore_success_is_vip_tip, Toast.LENGTH_SHORT)
                   .show());
      if (callback != null) {
        callback.onRestored();
      }
      return;
    }

    billingClient.startConnection(
        new BillingClientStateListener() {
          @Override
          public void onBillingSetupFinished(BillingResult billingResult) {
            LogUtil.log(
                "PAVipManager",
                "Restore>>>BillingSetupFinished response code >>>"
                    + responseCodeName(billingResult));
            if (billingResult.getResponseCode() != 0) {
              mainHandler.post(
                  () ->
                       Toast.makeText(
                               context, R.string.vip_connect_google_error, Toast.LENGTH_SHORT)
                           .show());
              return;
            }

            // 先查询订阅
            QueryPurchasesParams subParams =
                QueryPurchasesParams.newBuilder().setProductType("subs").build();
            billingClient.queryPurchasesAsync(
                subParams,
                (billingResult1, purchases) -> {
                  // Pending or other non-PURCHASED items are ignored. This path only ever sets
                  // isVip to true and never clears it.
                  if (billingResult1.getResponseCode() == 0) {
                    if (purchases != null && purchases.size() > 0) {
                      for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                          isVip = true;
                          saveVipStatus(context, true);
                        }
                      }
                    }
                    LogUtil.log("PAVipManager", isVip ? "Restore>>>Restore sub success" : "Restore>>>Restore sub fail");
                  }
                  // isVip is checked rather than the query result, so a flag set earlier by
                  // another path also ends the restore here and skips the one-time query.
                  if (isVip) {
                    mainHandler.post(
                        () ->
                             Toast.makeText(
                                     context,
                                    R.string.vip_restore_success_is_vip_tip,
                                     Toast.LENGTH_SHORT)
                                 .show());
                    if (callback != null) {
                      callback.onRestored();
                    }
                    return;
                  }

                  // 再查询一次性购买
                  QueryPurchasesParams inAppParams =
                      QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                  // This runs only when the subscription check left isVip false, for example when
                  // the subscription query failed or returned no PURCHASED item.
                  billingClient.queryPurchasesAsync(
                      inAppParams,
                      (billingResult2, purchases1) -> {
                        if (billingResult2.getResponseCode() == 0) {
                          if (purchases1 != null && purchases1.size() > 0) {
                            for (Purchase purchase : purchases1) {
                              if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                isVip = true;
                                saveVipStatus(context, true);
                              }
                            }
                          }
                        }
                        LogUtil.log(
                            "PAVipManager",
                            isVip
                                ? "Restore>>>Restore one time purchase success"
                                : "Restore>>>Restore one time fail");
                        if (isVip) {
                          mainHandler.post(
                              () ->
                                   Toast.makeText(
                                           context,
                                          R.string.vip_restore_success_is_vip_tip,
                                           Toast.LENGTH_SHORT)
                                       .show());
                          if (callback != null) {
                            callback.onRestored();
                          }
                        } else {
                          // billingResult1 is captured from the outer lambda. If at least one
                          // query succeeded, the user is told they are not VIP. If both failed, a
                          // connection error is shown: a subscription query that fails and a
                          // one-time query that also fails give the error Toast.
                          if (billingResult1.getResponseCode() == 0 || billingResult2.getResponseCode() == 0) {
                            mainHandler.post(
                                () ->
                                     Toast.makeText(
                                             context,
                                            R.string.vip_restore_success_is_not_vip_tip,
                                             Toast.LENGTH_SHORT)
                                         .show());
                          } else {
                            mainHandler.post(
                                () ->
                                     Toast.makeText(
                                             context,
                                            R.string.vip_connect_google_error,
                                             Toast.LENGTH_SHORT)
                                         .show());
                          }
                        }
                      });
                });
          }

          @Override
          public void onBillingServiceDisconnected() {}
        });
  }

  /**
   * An empty price is not written, so a price cached earlier survives an odd lookup result.
   */
  private static void saveVipPrice(Context context, String sku, String price) {
    if (!TextUtils.isEmpty(price)) {
      PrefHelper.putString(context, "vip_price", sku, price);
    }
  }

  /**
   * Both the preference file name and the key are fixed, and initVip reads this same pair back on
   * the next start.
   */
  private static void saveVipStatus(Context context, boolean isVip) {
    PrefHelper.putBoolean(context, "vip", "is_vip", isVip);
  }

  /**
   * Opens PALaunchVipActivity with no transition and sets the "alanch" prefix for this session's
   * events.
   */
  public static void openLaunchVip(Activity activity) {
    analyticsPrefix = "alanch";
    startVipActivity(activity, true, true);
  }

  /**
   * isLaunch is false here, so this opens PAVipActivity, but with overrideNone set it still
   * appears without an animation.
   */
  public static void openLaunchVipSecondary(Activity activity) {
    analyticsPrefix = "alanch2";
    startVipActivity(activity, true, false);
  }

  /**
   * The caller's from string becomes both the screen event name and the prefix for later purchase
   * events.
   */
  public static void openVipActivity(Activity activity, String from) {
    analyticsPrefix = from;
    startVipActivity(activity, false, false);
  }

  /**
   * isLaunch picks which activity starts, and overrideNone chooses between no animation (0, 0) and
   * the VIP open/close animations. The event logged is the bare prefix, for example "alanch".
   */
  private static void startVipActivity(Activity activity, boolean overrideNone, boolean isLaunch) {
    activity.startActivity(
        isLaunch
            ? new Intent(activity, PALaunchVipActivity.class)
            : new Intent(activity,  PAVipActivity.class));
    if (overrideNone) {
      activity.overridePendingTransition(0, 0);
    } else {
      activity.overridePendingTransition(
          R.anim.vip_activity_open, R.anim.main_activity_close);
    }
    FirebaseAnalytics.getInstance(activity.getApplicationContext())
        .logEvent(analyticsPrefix, null);
  }

  /**
   * Builds the single client whose listener receives every purchase update started by
   * launchBillingFlow. It must run before startConnection is called on the client.
   */
  private static void setupBillingClient(Context context) {
    billingClient =
        BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(
                (billingResult, purchases) -> {
                  LogUtil.log(
                      "PAVipManager",
                      "Purchase update>>>Response code >>>" + responseCodeName(billingResult));
                  // On any non-OK code, an event "<prefix>_er<name>" is logged, for example
                  // "alanch_erUSER_CANCEL" for code 1. Only code 7, ITEM_ALREAL_OWN in
                  // responseCodeName, is treated like success: a Toast is shown and onPurchased is
                  // called, but isVip and the preferences are left unchanged.
                  if (billingResult.getResponseCode() != 0) {
                    if (billingResult.getResponseCode() == 7) {
                      mainHandler.post(
                          () ->
                               Toast.makeText(
                                       context,
                                      R.string.vip_purchase_success_tip,
                                       Toast.LENGTH_LONG)
                                   .show());
                      if (purchaseCallback != null) {
                        purchaseCallback.onPurchased();
                      }
                    }
                    FirebaseAnalytics.getInstance(context)
                        .logEvent(analyticsPrefix + "_er" + responseCodeName(billingResult), null);
                    // The callback is cleared on every exit path so a later update cannot reach a
                    // screen that has already finished.
                    purchaseCallback = null;
                    return;
                  }
                  if (purchases == null || purchases.size() == 0) {
                    purchaseCallback = null;
                    LogUtil.log("PAVipManager", "Purchase update>>>Purchases is null");
                    return;
                  }
                  // The callback is not cleared inside the loop, so onPurchased runs once for each
                  // PURCHASED item in the batch. Pending items skip this block entirely.
                  for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                      PAVipManager.isVip = true;
                      saveVipStatus(context, true);
                      mainHandler.post(
                          () ->
                               Toast.makeText(
                                       context,
                                      R.string.vip_purchase_success_tip,
                                       Toast.LENGTH_SHORT)
                                   .show());
                      FirebaseAnalytics.getInstance(context)
                          .logEvent(analyticsPrefix + "_sucess", null);
                      if (purchaseCallback != null) {
                        purchaseCallback.onPurchased();
                      }

                      // Only unacknowledged purchases are acknowledged. The outcome is only logged
                      // as "<prefix>_confm<name>" and does not affect the VIP flag.
                      if (!purchase.isAcknowledged()) {
                        billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build(),
                            new AcknowledgePurchaseResponseListener() {
                              @Override
                              public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                FirebaseAnalytics.getInstance(context)
                                    .logEvent(
                                        analyticsPrefix
                                            + "_confm"
                                            + responseCodeName(billingResult),
                                        null);
                              }
                            });
                      }
                    }
                  }
                  purchaseCallback = null;
                })
            .build();
  }

  /**
   * Lets a screen detach itself so a purchase that finishes later does not call back into it.
   */
  public static void resetPurchaseCallback() {
    purchaseCallback = null;
  }

  /**
   * Returns the price cached by initSubSku, or the fixed "$19.99" when no price has been stored
   * yet for that SKU.
   */
  public static String getVipPrice(Context context, String sku) {
    String price = PrefHelper.getString(context, "vip_price", sku);
    if (TextUtils.isEmpty(price)) {
      return "$19.99";
    } else {
      return price;
    }
  }

  /**
   * Reconciles the cached flag with Play, checking subscriptions first and one-time purchases only
   * when no subscription is active. It acknowledges any PURCHASED item not yet acknowledged. It is
   * the only path that can turn VIP off.
   */
  private static void checkExistingPurchases(Context context) {
    // 先查询订阅
    QueryPurchasesParams subParams =
        QueryPurchasesParams.newBuilder().setProductType("subs").build();
    billingClient.queryPurchasesAsync(
        subParams,
        (billingResult, purchases) -> {
          LogUtil.log(
              "PAVipManager",
              "Init vip>>>Query sub purchase response code >>>" + responseCodeName(billingResult));

          // On a failed query the method returns early, so the cached flag from preferences stays
          // in force.
          if (billingResult.getResponseCode() != 0) {
            return;
          }

          boolean hasActiveSubscription = false;
          if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
              if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // 构建确认请求
                if (!purchase.isAcknowledged()) {
                  // The acknowledge result is ignored; the item still counts as active whether or
                  // not the acknowledgement succeeds.
                  billingClient.acknowledgePurchase(
                      AcknowledgePurchaseParams.newBuilder()
                          .setPurchaseToken(purchase.getPurchaseToken())
                          .build(),
                      billingResult1 -> {});
                }
                hasActiveSubscription = true;
              }
            }
          }

          // Preferences are written only when the flag actually changes.
          if (hasActiveSubscription) {
            // 如果有有效的订阅，直接设置为 VIP
            if (!isVip) {
              isVip = true;
              saveVipStatus(context, true);
            }
            LogUtil.log("PAVipManager", "Init vip>>>Query sub purchase>>>Has purchase sub");
          } else {
            LogUtil.log("PAVipManager", "Init vip>>>Query sub purchase>>>Not purchase sub");
            QueryPurchasesParams inAppParams =
                QueryPurchasesParams.newBuilder().setProductType("inapp").build();
            billingClient.queryPurchasesAsync(
                inAppParams,
                (billingResult1, purchases1) -> {
                  LogUtil.log(
                      "PAVipManager",
                      "Init vip>>>Query one time purchase response code >>>"
                          + responseCodeName(billingResult1));
                  // A failure here also leaves the cached flag untouched, even though no
                  // subscription was found.
                  if (billingResult1.getResponseCode() != 0) {
                    return;
                  }

                  boolean hasActiveInApp = false;
                  if (purchases1 != null && purchases1.size() > 0) {
                    for (Purchase purchase : purchases1) {
                      if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // 构建确认请求
                        if (!purchase.isAcknowledged()) {
                          billingClient.acknowledgePurchase(
                              AcknowledgePurchaseParams.newBuilder()
                                  .setPurchaseToken(purchase.getPurchaseToken())
                                  .build(),
                              billingResult2 -> {});
                        }

                        hasActiveInApp = true;
                      }
                    }
                  }

                  if (hasActiveInApp) {
                    if (!isVip) {
                      isVip = true;
                      saveVipStatus(context, true);
                    }
                    LogUtil.log("PAVipManager", "Init vip>>>Query one time purchase>>>Has purchase one time");
                  } else {
                    LogUtil.log(
                        "PAVipManager", "Init vip>>>Query one time purchase>>>Not purchase one time");
                    // VIP is revoked only when both queries succeeded and neither had a PURCHASED
                    // item. For example, a cached true with an empty subscription list and an
                    // empty one-time list becomes false and is saved.
                    if (isVip) {
                      isVip = false;
                      saveVipStatus(context, false);
                      LogUtil.log("PAVipManager", "Init vip>>>Query purchase not vip");
                    }
                  }
                });
          }
        });
  }

  /**
   * The client is built first, because the connection below and all later calls use it.
   */
  public static void initVip(Context context) {
    setupBillingClient(context);

    // The cached value is loaded before the asynchronous check, so isVipEnabled has an answer
    // straight away and checkExistingPurchases may correct it later.
    isVip = PrefHelper.getBoolean(context, "vip", "is_vip");
    LogUtil.log("PAVipManager", "Start Init Vip " + isVip);

    billingClient.startConnection(
        new BillingClientStateListener() {
          @Override
          public void onBillingSetupFinished(BillingResult billingResult) {
            LogUtil.log(
                "PAVipManager",
                "Init vip>>>BillingSetupFinished response code >>>"
                    + responseCodeName(billingResult));
            if (billingResult.getResponseCode() != 0) {
              return;
            }

            LogUtil.log("PAVipManager", "Init Vip query purchase");
            // The purchase check is handed to ThreadUtil.execute, and any exception it throws is
            // printed rather than passed on to the caller.
            ThreadUtil.execute(
                () -> {
                  // 执行查询
                  try {
                    checkExistingPurchases(context);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                });
          }

          @Override
          public void onBillingServiceDisconnected() {}
        });
  }

  /**
   * Returns only the in-memory flag, which reflects initVip's cached load until the Play queries
   * finish.
   */
  public static boolean isVipEnabled() {
    return isVip;
  }

  /**
   * Turns a billing response code into a short label used in logs and in analytics event names. A
   * null result gives "Result_Null", and any code outside -3 to 8 gives "UNKNOWN_CODE".
   */
  private static String responseCodeName(BillingResult billingResult) {
    if (billingResult == null) {
      return "Result_Null";
    }
    switch (billingResult.getResponseCode()) {
      case -3:
        return "SVICE_TIMEOUT";
      case -2:
        return "FTURE_NOT_SUPPOR";
      case -1:
        return "SVICE_DISCONECT";
      case 0:
        return "OK";
      case 1:
        return "USER_CANCEL";
      case 2:
        return "SVICE_UNAVAIL";
      case 3:
        return "BLING_UNAVAIL";
      case 4:
        return "ITEM_UNAVAIL";
      case 5:
        return "DEVELOP_ERR";
      case 6:
        return "ERROR";
      case 7:
        return "ITEM_ALREAL_OWN";
      case 8:
        return "ITEM_NOT_OWN";
      default:
        return "UNKNOWN_CODE";
    }
  }

  /**
   * Within performPurchase, the calls come in this order: onPurchaseStart after the connection
   * succeeds, then onQueryFinished after the SKU lookup whatever its result. onPurchased comes
   * later from the purchases listener, or at once when the user is already VIP.
   */
  public interface PurchaseCallback {
    void onQueryFinished();

    void onPurchased();

    void onPurchaseStart();
  }

  /**
   * Called only when a restore ends with the user VIP.
   */
  public interface RestoreCallback {
    void onRestored();
  }

  /**
   * Receives the SKU id passed to initSubSku once its details are found.
   */
  public interface SkuCallback {
    void onSkuFound(String sku);
  }

  /**
   * Connects, looks up skuId as a "subs" or "inapp" product, then launches the Play purchase flow.
   * The outcome arrives later in the listener from setupBillingClient through purchaseCallback.
   */
  private static void performPurchase(
      Activity activity, String skuId, boolean isSubscription, PurchaseCallback callback) {
    // An existing VIP user is not charged again: the user sees the "already VIP" tip and
    // onPurchased fires directly.
    if (isVip) {
      mainHandler.post(
          () ->
               Toast.makeText(
                       activity, R.string.vip_restore_success_is_vip_tip, Toast.LENGTH_SHORT)
                   .show());
      if (callback != null) {
        callback.onPurchased();
      }
      return;
    }
    billingClient.startConnection(
        new BillingClientStateListener() {
          @Override
          public void onBillingSetupFinished(BillingResult billingResult) {
            LogUtil.log(
                "PAVipManager",
                "Perform purchase>>>BillingSetupFinished response code >>>"
                    + responseCodeName(billingResult));
            if (billingResult.getResponseCode() != 0) {
              FirebaseAnalytics.getInstance(activity.getApplicationContext())
                  .logEvent(analyticsPrefix + "_erconnect", null);
              mainHandler.post(
                  () ->
                       Toast.makeText(
                               activity, R.string.vip_connect_google_error, Toast.LENGTH_SHORT)
                           .show());
              return;
            }
            LogUtil.log("PAVipManager", "Perform purchase>>>Start query sku details async");
            List<String> skuList = new ArrayList<>();
            skuList.add(skuId);
            // The product type must match how the SKU is defined in Play, or the lookup returns an
            // empty list.
            String productType = isSubscription ? "subs" : "inapp";
            if (callback != null) {
              callback.onPurchaseStart();
            }
            SkuDetailsParams queryParams =
                SkuDetailsParams.newBuilder().setSkusList(skuList).setType(productType).build();
            billingClient.querySkuDetailsAsync(
                queryParams,
                (billingResult1, skuDetailsList) -> {
                  // This runs before the result is checked, so callers can end any loading state
                  // on both success and failure.
                  if (callback != null) {
                    callback.onQueryFinished();
                  }
                  LogUtil.log(
                      "PAVipManager",
                      "Perform purchase>>>Query sku response code >>>"
                          + responseCodeName(billingResult1));
                  if (billingResult1.getResponseCode() != 0) {
                    FirebaseAnalytics.getInstance(activity.getApplicationContext())
                        .logEvent(analyticsPrefix + "erconnect", null);
                    mainHandler.post(
                        () ->
                             Toast.makeText(
                                     activity, R.string.vip_connect_google_error, Toast.LENGTH_SHORT)
                                 .show());
                    return;
                  }
                  if (skuDetailsList == null || skuDetailsList.size() == 0) {
                    LogUtil.log("PAVipManager", "Perform purchase>>>Query sku is null");
                    FirebaseAnalytics.getInstance(activity.getApplicationContext())
                        .logEvent(analyticsPrefix + "erconnect", null);
                    mainHandler.post(
                        () ->
                             Toast.makeText(
                                     activity, R.string.vip_connect_google_error, Toast.LENGTH_SHORT)
                                 .show());
                    return;
                  }
                  SkuDetails selectedSkuDetails = null;
                  // The list may hold other entries; only the one whose id equals skuId is used.
                  for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuId.equals(skuDetails.getSku())) {
                      selectedSkuDetails = skuDetails;
                      break;
                    }
                  }
                  if (selectedSkuDetails != null) {
                    LogUtil.log(
                        "PAVipManager",
                        "Perform purchase>>>Query sku success>>>Sku id is "
                            + selectedSkuDetails.getSku());
                    // The callback is stored before the flow launches so the listener can find it
                    // when the purchase completes.
                    purchaseCallback = callback;
                    LogUtil.log("PAVipManager", "Perform purchase>>>Start launch billing flow");

                    FirebaseAnalytics.getInstance(activity.getApplicationContext())
                        .logEvent(analyticsPrefix + "_lachflow", null);
                    // The launch result is only logged; a failed launch leaves purchaseCallback
                    // set until resetPurchaseCallback or a later update clears it.
                    BillingResult launchBillingRes =
                        billingClient.launchBillingFlow(
                            activity,
                            BillingFlowParams.newBuilder()
                                .setSkuDetails(selectedSkuDetails)
                                .build());
                    LogUtil.log(
                        "PAVipManager",
                        "Perform purchase>>>Launch billing flow response code>>>"
                            + responseCodeName(launchBillingRes));
                  } else {
                    LogUtil.log("PAVipManager", "Perform purchase>>>Query sku is null");
                    FirebaseAnalytics.getInstance(activity.getApplicationContext())
                        .logEvent(analyticsPrefix + "_erconnect", null);
                    mainHandler.post(
                        () ->
                             Toast.makeText(
                                     activity, R.string.vip_connect_google_error, Toast.LENGTH_SHORT)
                                 .show());
                  }
                });
          }

          // A disconnect is only logged. No reconnect is tried, and the callback gets no further
          // calls.
          @Override
          public void onBillingServiceDisconnected() {
            LogUtil.log("PAVipManager", "Perform purchase>>>BillingServiceDisconnected");
          }
        });
  }
}
