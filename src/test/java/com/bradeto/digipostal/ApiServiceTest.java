/*
 * Checks the headers and the version parameter that ApiService adds to requests. Once the data
 * versions are loaded and a user is stored, each call's recorded request is compared with those
 * values.
 */
package com.bradeto.digipostal;

import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ApiServiceTest extends AppTest {
    @Test
    public void userHeadersAndVersionParameter() throws Exception {
        AtomicBoolean loaded = new AtomicBoolean();
        // checkDataVersion reports completion through its callback on the main looper, so
        // waitUntil idles the looper until the flag is set.
        UpdateUtility.checkDataVersion(() -> loaded.set(true));
        waitUntil(loaded::get);
        UpdateUtility.UpdateModel update = UpdateUtility.getUpdate();
        // The card and part versions differ, so the asserts below can tell which of them each
        // endpoint sent.
        assertNotEquals(update.card, update.part);

        UserUtility.UserModel user = new UserUtility.UserModel();
        user.id = 7;
        user.token = "token-7";
        UserUtility.setUser(user);
        // Sets the my-cards version, which getMyCards must send as v and which the last assert
        // expects to be non-empty.
        UpdateUtility.setUpdateMyCard();
        Api api = ApiService.getInstance();

        api.getCardInfo("x").execute();
        RecordedRequest card = server.lastRequest("/api/getCardInfo");
        assertEquals("7", card.header("x-user-id"));
        assertEquals("token-7", card.header("x-user-token"));
        // The version goes out as a string query value; for example, a card version of 5 is sent
        // as v=5.
        assertEquals(String.valueOf(update.card), card.params.get("v"));

        api.getSticker().execute();
        assertEquals(String.valueOf(update.part), server.lastRequest("/api/getSticker").params.get("v"));

        api.getMyCards(10, 1).execute();
        assertEquals(update.myCard, server.lastRequest("/api/getMyCards").params.get("v"));

        api.getPlansInfo().execute();
        RecordedRequest noCache = server.lastRequest("/api/getPlansInfo");
        // The plans call is sent without a version but still carries the user headers.
        assertFalse(noCache.params.containsKey("v"));
        assertEquals("7", noCache.header("x-user-id"));
        assertTrue(update.myCard.length() > 0);
    }
}
