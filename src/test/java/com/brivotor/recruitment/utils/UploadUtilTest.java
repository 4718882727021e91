/*
 * Exercises UploadUtil.uploadFile against the server. A reachable server answers a JSON body whose
 * url is the image host plus the name recorded in the upload form's file field. An unreachable one
 * yields null instead of an exception.
 */
package com.brivotor.recruitment.utils;

import com.brivotor.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UploadUtilTest extends AppTestBase {

    @Test
    public void postsTheFileAndAnswersTheUrlTheServerKeptItUnder() throws Exception {
        File photo = File.createTempFile("certificate", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        JSONObject answer = new JSONObject(UploadUtil.uploadFile(photo,
                "http://upload.example/Api/Uploads/upload", new HashMap<>()));

        assertEquals(1, answer.getInt("status"));
        Map<String, String> form = server.requests("Uploads/upload").get(0);
        assertEquals("http://img.example/uploads/" + form.get("file"), answer.getString("url"));
    }

    @Test
    public void answersNullWhenTheServerCantBeReached() throws Exception {
        File photo = File.createTempFile("certificate", ".jpg");
        // Stopping the server before the call makes the connection fail.
        server.stop();

        assertNull(UploadUtil.uploadFile(photo, "http://upload.example/Api/Uploads/upload", new HashMap<>()));
    }
}
