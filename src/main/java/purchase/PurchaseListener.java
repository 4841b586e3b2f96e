package purchase;

import com.example.ad_lib.sdk.enums.ProductType;
import com.example.ad_lib.sdk.models.BillingResponse;
import com.example.ad_lib.sdk.models.ProductInfo;
import com.example.ad_lib.sdk.models.PurchaseInfo;

import java.util.List;

/**
 * 支付回调监听
 */
public interface PurchaseListener {

    /**
     * 支付回调
     * @param code              当前支付结果
     */
    void onPurchaseResult(BillingManager billingManager, BillingResponse code);

    void onPurchaseSuccess(PurchaseInfo purchaseInfo);

    /**
     * 支付充值已确认
     */
    void onPurchaseAcknowledged(PurchaseInfo purchaseInfo);

    /**
     * 恢复之前购买的商品
     * @param purchaseInfosList 恢复商品
     */
    void onPurchasesRestored(List<PurchaseInfo> purchaseInfosList);

    /**
     * 库存查询成功
     * @param productInfoList 库存列表
     */
    void onProductsFetched(List<ProductInfo> productInfoList);

    /**
     * 库存查询成功
     * @param productType         库存类型
     * @param purchaseInfoList 库存列表
     */
    void onPurchasedProductsFetched(ProductType productType, List<PurchaseInfo> purchaseInfoList);

}
