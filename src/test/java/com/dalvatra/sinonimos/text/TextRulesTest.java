/*
 * Checks the app's text helpers under Robolectric. These are the SynonymParser senses format,
 * StringUtils padding, SignatureVerifier against a freshly generated RSA key pair, the file-backed
 * InstallationId and the DeviceInfo report. The senses helper flattens parsed SenseItem lists into
 * one string, so a whole parse compares in a single assertEquals. InstallationId keeps a static
 * cachedId, which installationId clears by reflection before, between and after its steps.
 * deviceReport also reads the id.
 */
package com.dalvatra.sinonimos.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.dalvatra.sinonimos.model.SenseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    /**
     * Writes meaning#synonyms$example^ for each item. The expected strings show a missing meaning
     * or example as empty text, not as null.
     */
    private static String senses(List<SenseItem> list) {
        StringBuilder sb = new StringBuilder();
        for (SenseItem s : list) {
            sb.append(s.getMeaning()).append('#').append(String.join("|", s.getSynonyms())).append('$').append(s.getExample()).append('^');
        }
        return sb.toString();
    }

    // Senses text: meaning#syn|syn$example joined by ^; meaning and example may be missing, extra $ ignored.
    @Test
    public void parseEntries() {
        // Trace: the first sense keeps all three parts. "apego|estima" has no #, so its meaning is
        // empty and it has no example. "Uso#usar$ej$resto" keeps only ej as its example and drops
        // "$resto".
        assertEquals("Sentimiento#cariño|afecto$El amor.^#apego|estima$^Uso#usar$ej^",
                senses(SynonymParser.parseEntries("Sentimiento#cariño|afecto$El amor.^apego|estima^Uso#usar$ej$resto")));
        assertTrue(SynonymParser.parseEntries("").isEmpty());
        // Null input gives an empty list rather than an exception.
        assertTrue(SynonymParser.parseEntries(null).isEmpty());
    }

    // Reverse lookup keeps only senses listing the word as a whole item (start, middle, end, alone) and puts the shown
    // word in that item only.
    @Test
    public void replaceInEntries() {
        String raw = "Bella#bella|bonita|linda$Es bonita.^Fea#fea|bonitas^bonita|guapa^Sola#bonita^linda|bonita";
        // Trace: "Fea#fea|bonitas" is dropped, since bonitas is not the whole item. In "Bella…",
        // only the synonym bonita becomes hermosa; the example "Es bonita." is left unchanged. The
        // item is replaced at the start of "bonita|guapa", alone in "Sola#bonita" and at the end
        // of "linda|bonita".
        assertEquals("Bella#bella|hermosa|linda$Es bonita.^#hermosa|guapa$^Sola#hermosa$^#linda|hermosa$^",
                senses(SynonymParser.replaceInEntries("bonita", "hermosa", raw)));
        // Only the whole item casa becomes hogar. casamiento, which merely contains it, stays
        // unchanged.
        assertEquals("Boda#casamiento|hogar$^", senses(SynonymParser.replaceInEntries("casa", "hogar", "Boda#casamiento|casa")));
        assertTrue(SynonymParser.replaceInEntries("bonita", "hermosa", "").isEmpty());
    }

    // Padding: left first and the odd pad right; no change when long enough; pad strings repeat and are cut.
    @Test
    public void padding() {
        // "ab" at width 5 needs three pad characters: one goes left and two go right.
        assertEquals("*ab**", StringUtils.center("ab", 5, '*'));
        assertEquals("abc", StringUtils.center("abc", 2, '*'));
        assertNull(StringUtils.center(null, 5, '*'));
        assertEquals("007", StringUtils.padLeft("7", 3, '0'));
        assertNull(StringUtils.padLeft(null, 3, '0'));
        // Pad strings repeat and are cut. Four characters needed from ab give abab and one gives
        // a. An empty pad string falls back to spaces.
        assertEquals("ababx", StringUtils.padLeft("x", 5, "ab"));
        assertEquals("ax", StringUtils.padLeft("x", 2, "ab"));
        assertEquals("  x", StringUtils.padLeft("x", 3, ""));
        // Right padding cuts the same way: three characters needed from ab give aba.
        assertEquals("ababa", StringUtils.padRight("ab", 5, "ab"));
        assertEquals("xab", StringUtils.padRight("x", 3, "ab"));
        assertEquals("x  ", StringUtils.padRight("x", 3, (String) null));
        assertNull(StringUtils.padRight(null, 3, ' '));
        // Large widths must still come out at their full length on both sides.
        assertEquals(9000, StringUtils.padRight("", 9000, '-').length());
        assertEquals(9000, StringUtils.padLeft("", 9000, '-').length());
    }

    // RSA check: a real signature verifies; tampered data, the placeholder key and empty input do not.
    @Test
    public void signature() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair pair = gen.generateKeyPair();
        String data = "{\"productId\":\"dalvatra.removeads\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        // The signature and the X.509 public key are both Base64 without line breaks, the form
        // verifySignature receives.
        String sig = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        assertTrue(SignatureVerifier.verifySignature(key, data, sig));
        // Turning purchaseState 0 into 1 changes the signed bytes, so verification fails.
        assertFalse(SignatureVerifier.verifySignature(key, data.replace('0', '1'), sig));
        // The AdConfig key is not the generated pair's public key, so this signature cannot match
        // it.
        assertFalse(SignatureVerifier.verifySignature(AdConfig.getBillingPublicKey(), data, sig));
        // An empty signature yields false rather than an exception.
        assertFalse(SignatureVerifier.verifySignature(key, data, ""));
    }

    // Installation id: written once, same on every call, cached in the process, read back from the file after a restart.
    @Test
    public void installationId() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Clears the static cache so the next call must go to the file.
        ReflectionHelpers.setStaticField(InstallationId.class, "cachedId", null);
        File file = new File(ctx.getFilesDir(), "installationuid.txt");
        file.delete();
        String id = InstallationId.getInstallationId(ctx);
        // 36 characters is the length of a UUID in its hyphenated string form.
        assertEquals(36, id.length());
        assertEquals(id, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Files.write(file.toPath(), "fresh-id".getBytes(StandardCharsets.UTF_8));
        // The overwritten file is ignored while cachedId still holds the first id.
        assertEquals(id, InstallationId.getInstallationId(ctx));
        ReflectionHelpers.setStaticField(InstallationId.class, "cachedId", null);
        // With the cache cleared, the id is read back from the file as written.
        assertEquals("fresh-id", InstallationId.getInstallationId(ctx));
        // Leaves the cache empty, so later tests read the file again.
        ReflectionHelpers.setStaticField(InstallationId.class, "cachedId", null);
    }

    // Device report lines; the maker is not repeated when the model already starts with it.
    @Test
    public void deviceReport() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Acme Phone 3");
        // A model that already starts with the maker is returned as it is.
        assertEquals("Acme Phone 3", DeviceInfo.getDeviceName());
        // "Phone 3" gets the maker prepended with a space, giving "Acme Phone 3" in the report.
        ShadowBuild.setModel("Phone 3");
        String[] lines = DeviceInfo.buildDeviceReport(ctx).split("\n", -1);
        assertEquals(Arrays.asList("Device: Acme Phone 3", "App Version: 2.7.0 (27)", "Android Version: "
                        + android.os.Build.VERSION.RELEASE + " (35)", "UUID: " + InstallationId.getInstallationId(ctx)),
                Arrays.asList(lines).subList(0, 4));
        // The timestamp is in year-month-day T hour:minute:second form, with a UTC suffix.
        assertTrue(lines[4], lines[4].matches("Time Stamp: \\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d UTC"));
        // split with -1 keeps trailing empty strings, so the report must end with the dash line
        // followed by two line breaks.
        assertEquals(Arrays.asList("---------------------", "", ""), Arrays.asList(lines).subList(5, 8));
    }
}
