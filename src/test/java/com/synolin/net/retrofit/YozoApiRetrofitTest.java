/*
 * Exercises YozoApi against LoopbackServer. Each test queues canned JSON answers, makes the call,
 * blocks on the first emission, and then checks both the parsed model and the request the server
 * recorded. The server is created before the API singleton is rebuilt, so the client the singleton
 * builds routes through it. The tests cover template categories, list and detail; a feedback
 * history page that carries the stored session cookie; and a download whose progress reaches 100.
 */
package com.synolin.net.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synolin.net.LoopbackServer;
import com.synolin.net.model.response.TpListResponse;
import com.synolin.net.model.response.YozoBaseListResponse;
import com.synolin.net.retrofit.api.YozoApi;
import com.synolin.page.feedback.model.FbHistoryItem;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.model.TPCategory;
import com.synolin.page.template_page.model.TPResponse;
import com.synolin.tools.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template and feedback services answer into the models their screens read. */
@RunWith(RobolectricTestRunner.class)
public class YozoApiRetrofitTest {

    private LoopbackServer server;
    private YozoApi api;

    @Before
    public void setUp() throws Exception {
        // Creating the server sets its address as the route for ".example" hosts, which has to
        // happen before the client is built below.
        server = new LoopbackServer();
        // a fresh instance, so its client routes through the loopback server
        Field instance = YozoApiRetrofit.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting a static field takes null as the target object; getInstance then builds a new
        // instance.
        instance.set(null, null);
        api = YozoApiRetrofit.getInstance();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void templateAnswersBecomeTemplatesAndCategories() throws Exception {
        // The three answers are served in call order: the category list, then the template list,
        // then the single template.
        server.answer(200, "{\"data\":[{\"labelid\":\"L1\",\"name\":\"Resume\",\"type\":0}]}")
                .answer(200, "{\"data\":[{\"templateId\":\"t1\",\"name\":\"Plain\",\"downloadUrl\":\"http://cdn.example/t1.docx\",\"type\":0,\"isCollected\":true,"
                        + "\"imgList\":[\"a.png\",\"b.png\"]},{\"templateId\":\"t2\",\"name\":\"Blue\",\"type\":0}]}")
                .answer(200, "{\"data\":{\"templateId\":\"t1\",\"name\":\"Plain\",\"browseNum\":12}}");

        List<TPCategory> categories = api.queryTpCategoryList(0).blockingFirst().data;
        assertEquals("L1", categories.get(0).labelid);
        // takeRequest returns requests in arrival order, so this is the category request made just
        // above.
        assertEquals("/office/mobile/labelList/", server.takeRequest().uri.getPath());

        TpListResponse<TP> page = api.queryTpList(0, "re", 2, "L1").blockingFirst();
        assertEquals(2, page.data.size());
        TP first = page.data.get(0);
        assertEquals("http://cdn.example/t1.docx", first.downloadUrl);
        assertTrue(first.isCollected);
        assertEquals(2, first.imgList.size());
        LoopbackServer.Request request = server.takeRequest();
        assertEquals("www.office-modules.example", request.uri.getHost());
        assertEquals("/office/mobile/templateList/", request.uri.getPath());
        // queryTpList(0, "re", 2, "L1") sends its arguments as type, key, offset and labelid, in
        // that order.
        assertEquals("type=0&key=re&offset=2&labelid=L1", request.uri.getQuery());

        TPResponse one = api.queryTp("t1").blockingFirst();
        assertEquals(12, one.data.browseNum);
    }

    @Test
    public void feedbackHistoryPageCarriesCountRepliesAndTheSessionCookie() throws Exception {
        List<Cookie> cookies = new ArrayList<>(Collections.singletonList(new Cookie.Builder()
                .domain("account.sample-office.example").path("/").name("SESSION").value("s42").build()));
        // Stores a SESSION cookie for the account host under the "cookie" key. The request below
        // must carry it as "SESSION=s42".
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putCookieListSP("cookie", cookies);
        server.answer(200, "{\"count\":23,\"dataList\":[{\"type\":\"1\",\"title\":\"Crash on save\",\"feedbacks\":"
                + "[{\"feedbackContent\":\"Fixed in the next version\",\"progress\":\"done\"}]}]}");

        YozoBaseListResponse<FbHistoryItem> page = api.queryFeedbackHistory(3, 10).blockingFirst();

        assertEquals(23, page.count);
        assertEquals("Crash on save", page.dataList.get(0).title);
        assertEquals("Fixed in the next version", page.dataList.get(0).feedbacks.get(0).feedbackContent);
        LoopbackServer.Request request = server.takeRequest();
        // The full URI, host included, is recorded because the request arrives in proxy form.
        assertEquals("http://auth.office-service.example/api/ask/getUserAsks/?pageNum=3&pageSize=10", request.uri.toString());
        assertEquals("SESSION=s42", request.cookie);
    }

    @Test
    public void downloadReportsProgressUpToHundred() throws Exception {
        // 100000 zero bytes, large enough that progress is reported in more than one step before
        // reaching 100.
        byte[] file = new byte[100_000];
        server.answer(200, file);
        List<Integer> progress = new ArrayList<>();

        // read inside the stream, as the template download does
        byte[] read = api.download("http://cdn.example/t1.docx", (percent, done, total) -> progress.add(percent))
                .map(ResponseBody::bytes).blockingFirst();

        assertEquals(file.length, read.length);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // A first value below 100 shows that progress came in steps rather than as a single final
        // report.
        assertTrue(progress.get(0) < 100);
        assertEquals("http://cdn.example/t1.docx", server.takeRequest().uri.toString());
    }
}
