/*
 * Builds the shared object-storage client. initOssClient wraps a credential provider, which
 * fetches temporary STS credentials from the app's API, into a ForwardingHandler with fixed
 * timeouts, concurrency and retry settings. getOssClient then hands out that client. The client
 * stays null until initOssClient has run without an exception.
 */
package app.core;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.net.base.MyOkHttp;

import app.auth.StsCredentialProvider;
import app.auth.StsCredentials;
import app.proxy.ClientConfig;
import app.proxy.OssClient;
import app.proxy.ForwardingHandler;
import app.proxy.ProxyException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OssManager {
    public OssClient ossClient;
    public static OssManager instance;
    public synchronized static OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    public void initOssClient() {
        try {
            StsCredentialProvider stsProvider = new StsCredentialProvider() {
                @Override
                public StsCredentials getCredentials() throws ProxyException {
                    try {
                        StsCredentials credentials = null;
                        final String STS_URL = "/aliyun/oss/sts";
                        Response response = MyOkHttp.request("https://www.apiv2.example", STS_URL, null).execute();
                        if (response.isSuccessful()) {
                            ResponseBody tmpBody = response.body();
                            if (tmpBody != null) {
                                String json = tmpBody.string();
                                JSONObject tmpJson = new JSONObject(json);
                                int statusCode = tmpJson.getInt("StatusCode");
                                if (statusCode == 200) {
                                    String AccessKeyId = tmpJson.getString("AccessKeyId");
                                    String AccessKeySecret = tmpJson.getString("AccessKeySecret");
                                    String SecurityToken = tmpJson.getString("SecurityToken");
                                    String Expiration = tmpJson.getString("Expiration");
                                    credentials = new StsCredentials(AccessKeyId, AccessKeySecret, SecurityToken, Expiration);
                                } else {
                                    String errorCode = tmpJson.getString("ErrorCode");
                                    String errorMessage = tmpJson.getString("ErrorMessage");
                                    throw new ProxyException("ErrorCode: " + errorCode + "| ErrorMessage: " + errorMessage);
                                }
                            }
                        }
                        return credentials;
                    } catch (Exception e) {
                        // Every failure, including that ProxyException and missing JSON fields, is
                        // rethrown wrapped in a ProxyException, the only checked type
                        // getCredentials declares.
                        throw new ProxyException(e);
                    }
                }
            };
            ClientConfig config = new ClientConfig();
            // Timeouts are in milliseconds: 15 * 1000 = 15 s for both connect and read.
            config.setConnectTimeout(15 * 1000);
            config.setReadTimeout(15 * 1000);
            config.setMaxConcurrency(5);
            config.setRetryCount(3);
            // The client is built with the application context and the provider above. Any failure
            // before this assignment leaves ossClient unchanged.
            ossClient = new ForwardingHandler(MyApplication.getInstance().getApplicationContext(), "https://oss-cn-shenzhen.aliyuncs.com", stsProvider, config);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public OssClient getOssClient() {
        return ossClient;
    }
}
