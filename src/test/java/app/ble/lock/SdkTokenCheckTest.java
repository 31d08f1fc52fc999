package app.ble.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import bike.donkey.lockkit.UnauthorizedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import stubs.api.ApiServer;

/**
 * R5's token check: the lock SDK's own graph (Koin, SdkApi on RemoteApi's Retrofit with its
 * ResultCallAdapter) verifies the SDK token at the SDK backend (stubs/api-server, on the host that
 * SdkConfig reads) and answers with an ApiResult: a verified token is kept, a refused one (401)
 * fails with UnauthorizedException and is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTokenCheckTest {

    private final ApiServer server = ApiServer.start();

    public SdkTokenCheckTest() throws Exception { }

    @After
    public void stop() {
        System.clearProperty("dralara.lock.host");
        server.stop();
    }

    @Test
    public void theTokenCheckAnswersWithAnApiResult() throws Exception {
        System.setProperty("dralara.lock.host", server.url());
        KoinHolder.INSTANCE.restart(RuntimeEnvironment.getApplication(), new SdkConfig());
        SwRevisionRepository tokens = KoinHolder.INSTANCE.getKoinApp().getKoin()
                .get(JvmClassMappingKt.getKotlinClass(SwRevisionRepository.class), null, null);

        Object verified = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> tokens.fetchRevision("sdk-token", c));
        assertTrue(String.valueOf(verified), verified instanceof ApiResult.Success.Data);
        assertTrue(tokens.isCacheUsable());

        Object refused = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> tokens.fetchRevision("", c));
        assertTrue(String.valueOf(refused), ((ApiResult.Fail) refused).getError() instanceof UnauthorizedException);
        assertFalse(tokens.isCacheUsable());
        assertEquals(List.of("POST /api/sdk/authentication -> 200", "POST /api/sdk/authentication -> 401"), server.calls());
    }
}
