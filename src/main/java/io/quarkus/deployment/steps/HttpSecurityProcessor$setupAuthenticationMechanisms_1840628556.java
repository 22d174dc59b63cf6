/*
 * Builds the HTTP security handlers at startup and publishes three results in the startup context:
 * an authentication handler under proxykey38, a permission-check handler under proxykey42, and the
 * result of initPermissions under proxykey53. initPermissions receives the HTTP build-time config
 * and a map from policy name to supplier. The map's keys are authenticated, deny and permit, each
 * bound to a SupplierImpl holding the matching policy object. One recorder instance serves all
 * four recorder calls, and the results array only parks intermediate objects between steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.SupplierImpl;

import java.util.HashMap;
import java.util.Map;

public class HttpSecurityProcessor$setupAuthenticationMechanisms_1840628556 implements StartupTask {

    public HttpSecurityProcessor$setupAuthenticationMechanisms_1840628556() {}

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        // Sixteen slots cover indexes 0 to 15; the highest index used is 15, which holds the
        // finished policy map.
        this.deploy_0(startupContext, new Object[16]);
    }

    public void deploy_0(StartupContext startupContext, Object[] results) {
        //values shared between build steps are stored in the context under proxykeys
        results[0] = new HttpSecurityRecorder();
        HttpSecurityRecorder httpsecurityrecorder = (HttpSecurityRecorder) results[0];
        startupContext.putValue("proxykey38", httpsecurityrecorder.authenticationMechanismHandler(true));
        startupContext.putValue("proxykey42", httpsecurityrecorder.permissionCheckHandler());
        results[1] = Config.HttpBuildTimeConfig;        //slot 1
        results[14] = new HashMap();                    //slot 14
        // Each of the three policies follows the same steps: the empty SupplierImpl is created
        // first, then the policy, and setValue stores the policy in the supplier before the
        // supplier is used as a map value.
        results[4] = new SupplierImpl();                //slot 4
        results[2] = new AuthenticatedHttpSecurityPolicy();         //slot 2
        results[3] = (AuthenticatedHttpSecurityPolicy) results[2];  //slot 3  (slot2 before cast to AuthenticatedHttpSecurityPolicy)
        SupplierImpl supplierimpl = (SupplierImpl) results[4];
        supplierimpl.setValue((AuthenticatedHttpSecurityPolicy) results[3]);
        results[5] = supplierimpl;                      //slot 5 (slot 4 before cast to SupplierImpl)
        results[8] = new SupplierImpl();                //slot 8
        results[6] = new DenySecurityPolicy();          //slot 6
        results[7] = (DenySecurityPolicy) results[6];   //slot 7
        SupplierImpl supplierimpl1 = (SupplierImpl) results[8];
        supplierimpl1.setValue((DenySecurityPolicy) results[7]);
        results[9] = supplierimpl1;                     //slot 9
        results[12] = new SupplierImpl();               //slot 12
        results[10] = new PermitSecurityPolicy();       //slot 10
        results[11] = (PermitSecurityPolicy) results[10];       //slot 11
        SupplierImpl supplierimpl2 = (SupplierImpl) results[12];
        supplierimpl2.setValue((PermitSecurityPolicy) results[11]);
        results[13] = supplierimpl2;                     //slot 13
        // Slot 14 is the HashMap created near the top; it is filled only here, after all three
        // suppliers have been filled, so every value put into it is non-null.
        HashMap hashmap =  (HashMap) results[14];
        ((Map) hashmap)
                .put("authenticated", (SupplierImpl) results[5]);
        ((Map) hashmap).put("deny", (SupplierImpl) results[9]);                    // explicit cast to Map
        ((Map) hashmap).put("permit", (SupplierImpl) results[13]);
        results[15] = hashmap;
        // initPermissions receives this same HashMap object, which holds exactly three entries:
        // authenticated, deny and permit.
        startupContext.putValue("proxykey53",
                httpsecurityrecorder.initPermissions((HttpBuildTimeConfig) results[1],
                        (Map) (HashMap) results[15]));
    }
}
