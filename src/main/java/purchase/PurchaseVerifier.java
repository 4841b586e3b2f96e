package purchase;

import codec.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付验证
 */
public final class PurchaseVerifier {

    public static final String LOG_TAG = StringDecoder.decode(
        "",
        ""
    );

    public static final String KEY_FACTORY_ALGORITHM = StringDecoder.decode(
            "",
            ""
    );
    public static final String SIGNATURE_ALGORITHM = StringDecoder.decode(
            "",
            ""
    );

    public static boolean verifyPurchase(String signedKey, String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signedKey) || TextUtils.isEmpty(signature)) {
            Log.w(LOG_TAG, StringDecoder.decode(
                    "",
                    ""
            ));
            return false;
        }

        try {
            PublicKey key = decodePublicKey(signedKey);
            return verifySignature(key, signedData, signature);
        } catch (IOException e) {
            Log.e(LOG_TAG, StringDecoder.decode(
                    "",
                    ""
            ) + e.getMessage());
            return false;
        }
    }

    public static PublicKey decodePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = StringDecoder.decode(
                    "",
                    ""
            ) + e;
            Log.w(LOG_TAG, msg);
            throw new IOException(msg);
        }
    }

    public static Boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(LOG_TAG, StringDecoder.decode(
                    "",
                    ""
            ));
            return false;
        }

        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w(LOG_TAG, StringDecoder.decode(
                    "",
                    ""
                ));
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, StringDecoder.decode(
                    "",
                    ""
            ));
        } catch (SignatureException e) {
            Log.e(LOG_TAG, StringDecoder.decode(
                    "",
                    ""
            ));
        }
        return false;
    }

}
