/*
 * Collects the fields of one location API call into a ReportBuilder and passes that record to a
 * reporting singleton. The nested Builder fills the transaction ID, package, app version and API
 * name from a request, then wraps the record in a LocationReporter. Then reportSuccess or
 * reportError stamps the result or error code and the cost time, and hands the builder to the l
 * and m calls on a_2.h().
 */
package location.report;

import com.huawei.hms.location.api.request.BaseLocationReq;
import com.huawei.location.lite.common.report.ReportBuilder;

public class LocationReporter {
    private ReportBuilder builder;

    public LocationReporter(ReportBuilder builder) {
        this.builder = builder;
    }

    public void reportSuccess(String result) {
        this.builder.setResult(result);
        this.builder.setCostTime();
        com.huawei.location.lite.common.report.a_2.h().l(this.builder);
        com.huawei.location.lite.common.report.a_2.h().m(this.builder);
        // On the success path only, the call time is set after the builder has already been handed
        // to both calls.
        this.builder.setCallTime();
    }

    public void reportError(String errorCode) {
        this.builder.setErrorCode(errorCode);
        this.builder.setCostTime();
        com.huawei.location.lite.common.report.a_2.h().l(this.builder);
        com.huawei.location.lite.common.report.a_2.h().m(this.builder);
    }

    public static class Builder {
        private ReportBuilder report = new ReportBuilder();

        public Builder withRequest(BaseLocationReq request) {
            // A null request leaves the transaction ID, package and version unset, so only the API
            // name can still be filled.
            if (request != null) {
                this.report.setTransactionID(request.getLocTransactionId());
                this.report.setPackage(request.getPackageName());
                this.report.setCpAppVersion(String.valueOf(We.a_2.k(request.getPackageName())));
            }
            return this;
        }

        public Builder withApiName(String apiName) {
            this.report.setApiName(apiName);
            return this;
        }

        public LocationReporter build() {
            return new LocationReporter(this.report);
        }
    }
}
