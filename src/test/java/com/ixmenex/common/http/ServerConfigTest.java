package com.ixmenex.common.http;

import com.ixmenex.common.baseapp.BaseApplication;
import com.ixmenex.common.commonutils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * ApiService has paths with and without a leading "/"; both must reach the company server, so its
 * base is the stored address cut to scheme://host[:port]/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ServerConfigTest {

    @Test
    public void companyServerDropsThePathOfTheStoredAddress() {
        SPUtils.setSharedStringData("SP_REAL_SERVER_ASSRESS", "http://127.0.0.1:8089/Mobile/Home/Index/");
        assertEquals("http://127.0.0.1:8089/", ServerConfig.getCompanyServer());
        SPUtils.setSharedStringData("SP_REAL_SERVER_ASSRESS", "https://oa.example.com/app?x=1");
        assertEquals("https://oa.example.com/", ServerConfig.getCompanyServer());
    }
}
