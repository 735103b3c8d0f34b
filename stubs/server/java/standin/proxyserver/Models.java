// Part of the local stand-in for the app's proxy server (see ProxyServerStub): the JSON bodies it reads and writes.
// They mirror the app's models (lib/openai, lib/mathpix, lib/wolframalpha, lib/invite, lib/proxyserver) and are
// written with the app's Gson naming, LOWER_CASE_WITH_UNDERSCORES, so a field without @SerializedName is snake_case.
package standin.proxyserver;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.util.List;

final class Models {
    private Models() {
    }

    // Completions (POST chats/text). The request is read as a JsonObject: its content may be a string or a part list.
    record CompletionsResult(String id, long created, String model, List<Choice> choices, Usage usage) {
    }

    record Choice(OutputMessage message, int index, Integer logprobs, String finishReason) {
    }

    record OutputMessage(String role, String content, String refusal) {
    }

    record Usage(int promptTokens, int completionTokens, int totalTokens) {
    }

    // Mathpix OCR (GetImageOcrRequest, GetImageOcrResult).
    record OcrRequest(String src, List<String> formats, Boolean includeLineData, Boolean includeGeometryData,
                      DataOptions dataOptions, @SerializedName("math_inline_delimiters") List<String> mathDelimiters) {
    }

    record DataOptions(@SerializedName("include_asciimath") Boolean includeAsciiMath,
                       @SerializedName("include_mathml") Boolean includeMathml) {
    }

    record OcrResult(List<OcrData> data, List<Object> geometryData, List<LineData> lineData, String text, String error) {
    }

    record OcrData(String type, String value) {
    }

    record LineData(String type, List<List<Integer>> cnt, Boolean included, Boolean isPrinted, Boolean isHandwritten,
                    String text, Boolean afterHyphen, Double confidence, Double confidenceRate) {
    }

    // Wolfram (WolframRequest; WolframStepRequest adds podstate) and WolframResult.
    record WolframQuery(@SerializedName("podstate") String podState, Boolean reinterpret,
                        @SerializedName("maxwidth") Integer maxWidth, String format, String output, Integer width,
                        String input) {
    }

    record WolframResult(@SerializedName("queryresult") QueryResult queryResult) {
    }

    record QueryResult(boolean success, boolean error, @SerializedName("numpods") long numPods,
                       @SerializedName("datatypes") String dataTypes, @SerializedName("timedout") String timedOut,
                       @SerializedName("timedoutpods") String timedOutPods, double timing,
                       @SerializedName("parsetiming") double parseTiming,
                       @SerializedName("parsetimedout") boolean parseTimedOut, String recalculate, String id,
                       String host, String server, String related, String version,
                       @SerializedName("inputstring") String inputString, List<Pod> pods) {
    }

    record Pod(String title, String scanner, String id, int position, boolean error,
               @SerializedName("numsubpods") int numSubpods, Boolean primary, List<SubPod> subpods,
               List<State> states) {
    }

    record SubPod(String title, String plaintext, String mathml, Img img) {
    }

    record Img(String src, String alt, String title, int width, int height) {
    }

    record State(String name, String input, @SerializedName("stepbystep") boolean stepByStep,
                 @SerializedName("buttonstyle") String buttonStyle) {
    }

    // Like and dislike events: {"metadata": {...}} is kept as sent.
    record Event(JsonObject metadata) {
    }

    // File upload (ShortyFileResponse).
    record ShortyFileResponse(@SerializedName("accessUrl") String accessUrl) {
    }

    // Referral invites (ReferralInviteRequest, ReferralInviteCountRequest, ReferralInviteResult).
    record ReferralInviteRequest(String promoter, String invitee) {
    }

    record ReferralInviteCountRequest(String promoter, String lastToken) {
    }

    record ReferralInviteResult(int count, String lastToken) {
    }

    // Errors (lib/proxyserver/exceptions/ErrorResponse; innerException stays null here).
    record ErrorResponse(int statusCode, String error, String message, InnerErrorResponse innerException) {
    }

    record InnerErrorResponse(int statusCode, String error, String code, String message) {
    }
}
