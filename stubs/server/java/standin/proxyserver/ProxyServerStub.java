// A local stand-in for the app's proxy server ("ProxyServer" Retrofit, base https://proxy.example), for development
// and tests. It listens on 127.0.0.1 only and computes every answer from its input: completions restate the last user
// message (with the text tesseract reads in its images) and evaluate its arithmetic (exp4j), OCR runs Debian's
// tesseract, Wolfram evaluates the input step by step, like/dislike events, uploaded files and referral invites are
// kept in memory.
// Start: java -cp <classes>:gson-2.11.0.jar:exp4j-0.4.8.jar standin.proxyserver.ProxyServerStub [port, default 8787]
// In tests: ProxyServerStub s = new ProxyServerStub(); int port = s.start(0); ... s.stop();
//
// Endpoints (JSON in the app's Gson naming, snake_case unless a model names a field; every call but GET files/{name}
// needs a non-blank "Auth-Token" header, else 401; a missing or non-object JSON body or required field gives 400,
// an unknown path 404, a failure 500; errors carry ErrorResponse {status_code, error, message}):
//   POST chats/text              GetCompletionsRequest (max_tokens, or max_completion_tokens [+ reasoning_effort])
//                                -> GetCompletionsResult
//   POST chats/gemini            GenerateContentRequest {contents: [{role, parts: [{text} | {fileData: {fileUri}}]}], model}
//                                -> GenerateContentResult; a model other than gemini-2.0-flash(-lite) gives 404
//   POST mathpix/ocr             GetImageOcrRequest {src: data URL or http(s) URL, ...} -> GetImageOcrResult
//   POST wolfram/solve           WolframRequest {input, ...} -> WolframResult (a function of x: Input and a Plot pod
//                                whose image is a PNG served from files/{name})
//   POST wolfram/steps           WolframStepRequest {podstate, input, ...} -> WolframResult with the steps subpod
//   POST events/like|dislike     LikeRequest | DislikeRequest {metadata: {...}} -> {}; GET lists what was posted
//   POST files?extension=png     raw bytes -> ShortyFileResponse {accessUrl}; GET files/{name} serves them back
//   POST referral/invite         ReferralInviteRequest {promoter, invitee} -> ReferralInviteResult {count, last_token}
//   POST referral/invite/count   ReferralInviteCountRequest {promoter, last_token} -> ReferralInviteResult
package standin.proxyserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import standin.proxyserver.Models.*;

public class ProxyServerStub {
    /** The header that carries the app's proxy token (the name NetworkModule has Chucker redact); any non-blank value passes. */
    public static final String AUTH_HEADER = "Auth-Token";
    private static final String STEP_STATE_INPUT = "Result__Step-by-step solution";
    private static final int PLOT_W = 200;
    private static final int PLOT_H = 120;

    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping().create();
    private final AtomicLong sequence = new AtomicLong();
    private final Map<String, List<Event>> events = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, List<String[]>> invites = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private record StoredFile(String contentType, byte[] bytes) {
    }

    /** Thrown by a handler to answer with an ErrorResponse. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new ProxyServerStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("Proxy server stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and returns the bound port; requests run on a thread pool. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            if (method.equals("GET") && path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            String token = exchange.getRequestHeaders().getFirst(AUTH_HEADER);
            if (token == null || token.isBlank()) {
                throw new HttpError(401, "The " + AUTH_HEADER + " header is missing");
            }
            Object response = switch (method + " " + path) {
                case "POST /chats/text" -> completion(json(exchange));
                case "POST /chats/gemini" -> geminiContent(json(exchange));
                case "POST /mathpix/ocr" -> ocr(gson.fromJson(json(exchange), OcrRequest.class));
                case "POST /wolfram/solve" -> wolfram(gson.fromJson(json(exchange), WolframQuery.class), false, exchange);
                case "POST /wolfram/steps" -> wolfram(gson.fromJson(json(exchange), WolframQuery.class), true, exchange);
                case "POST /events/like", "POST /events/dislike" -> recordEvent(path, gson.fromJson(json(exchange), Event.class));
                case "GET /events/like", "GET /events/dislike" -> events.getOrDefault(path, List.of());
                case "POST /files" -> upload(exchange);
                case "POST /referral/invite" -> invite(gson.fromJson(json(exchange), ReferralInviteRequest.class));
                case "POST /referral/invite/count" -> inviteCount(gson.fromJson(json(exchange), ReferralInviteCountRequest.class));
                default -> throw new HttpError(404, "No endpoint " + method + " " + path);
            };
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
        } catch (HttpError e) {
            sendError(exchange, e.status, e.getMessage());
        } catch (Exception e) {
            sendError(exchange, 500, String.valueOf(e));
        }
    }

    private JsonObject json(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // falls through to the 400 below
        }
        throw new HttpError(400, "A JSON object body is required");
    }

    private static String require(String value, String name) {
        if (value == null || value.isBlank()) {
            throw new HttpError(400, "The field " + name + " is required");
        }
        return value;
    }

    // ---- POST chats/text: GetCompletionsRequest (or the max_completion_tokens / reasoning_effort variants)

    private CompletionsResult completion(JsonObject request) throws IOException, InterruptedException {
        String model = request.has("model") ? request.get("model").getAsString() : require(null, "model");
        if (!request.has("messages") || !request.get("messages").isJsonArray()) {
            throw new HttpError(400, "The field messages is required");
        }
        int promptTokens = 0;
        String lastUserText = null;
        int lastUserImages = 0;
        for (JsonElement element : request.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            StringBuilder text = new StringBuilder();
            int images = 0;
            JsonElement content = message.get("content");
            if (content != null && content.isJsonPrimitive()) {
                text.append(content.getAsString());
            } else if (content != null && content.isJsonArray()) {
                for (JsonElement part : content.getAsJsonArray()) {
                    JsonObject p = part.getAsJsonObject();
                    if (p.has("image_url")) {
                        // The picture's text, as tesseract reads it, is asked as if it were typed.
                        images++;
                        try {
                            String read = tesseract(image(p.getAsJsonObject("image_url").get("url").getAsString(), "image_url.url")).trim();
                            text.append(text.length() > 0 && !read.isEmpty() ? "\n" : "").append(read);
                        } catch (IOException e) {
                            // a picture that can't be fetched or read adds no text
                        }
                    } else if (p.has("text")) {
                        text.append(text.length() > 0 ? "\n" : "").append(p.get("text").getAsString());
                    }
                }
            }
            promptTokens += countTokens(text.toString());
            if ("user".equalsIgnoreCase(message.get("role").getAsString())) {
                lastUserText = text.toString();
                lastUserImages = images;
            }
        }
        if (lastUserText == null) {
            throw new HttpError(400, "The messages hold no user message");
        }

        StringBuilder answer = new StringBuilder("You asked: \"" + lastUserText.trim() + "\"");
        for (String expression : Arithmetic.findExpressions(lastUserText)) {
            answer.append("\n").append(expression).append(" = ")
                    .append(Arithmetic.format(Arithmetic.evaluate(expression, new ArrayList<>())));
        }
        if (lastUserImages > 0) {
            answer.append("\nI received ").append(lastUserImages).append(lastUserImages == 1 ? " image." : " images.");
        }
        String text = answer.toString();
        String finishReason = "stop";
        // Only model, messages and the token limit are read; reasoning_effort and any other option
        // OpenAI would honour have no effect.
        JsonElement limit = request.has("max_tokens") ? request.get("max_tokens") : request.get("max_completion_tokens");
        if (limit != null && countTokens(text) > limit.getAsInt()) {
            text = firstTokens(text, limit.getAsInt());
            finishReason = "length";
        }
        int completionTokens = countTokens(text);
        return new CompletionsResult("chatcmpl-" + sequence.incrementAndGet(), System.currentTimeMillis() / 1000, model,
                List.of(new Choice(new OutputMessage("assistant", text, null), 0, null, finishReason)),
                new Usage(promptTokens, completionTokens, promptTokens + completionTokens));
    }

    // ---- POST chats/gemini: GenerateContentRequest, answered like chats/text, naming the model; a question asked
    // again in the same request (a regeneration) is answered anew, each image's url is named

    private static final List<String> GEMINI_MODELS = List.of("gemini-2.0-flash", "gemini-2.0-flash-lite");

    private JsonObject geminiContent(JsonObject request) {
        String model = request.has("model") ? request.get("model").getAsString() : require(null, "model");
        // Gemini's API serves many more models than these two; any other name gets 404 here.
        if (!GEMINI_MODELS.contains(model)) {
            throw new HttpError(404, "The model " + model + " is not served");
        }
        if (!request.has("contents") || !request.get("contents").isJsonArray()) {
            throw new HttpError(400, "The field contents is required");
        }
        List<String> userTexts = new ArrayList<>();
        List<String> lastUserFiles = new ArrayList<>();
        for (JsonElement element : request.getAsJsonArray("contents")) {
            JsonObject content = element.getAsJsonObject();
            // A content without role, which Gemini accepts, fails here with a 500 because role is
            // read unconditionally.
            if (!"user".equals(content.get("role").getAsString())) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            lastUserFiles.clear();
            for (JsonElement part : content.getAsJsonArray("parts")) {
                JsonObject p = part.getAsJsonObject();
                if (p.has("text")) {
                    text.append(p.get("text").getAsString());
                } else if (p.has("fileData")) {
                    // Gemini reads the file at fileUri; here it is never fetched, and the answer
                    // only names it.
                    lastUserFiles.add(p.getAsJsonObject("fileData").get("fileUri").getAsString());
                }
            }
            userTexts.add(text.toString().trim());
        }
        if (userTexts.isEmpty()) {
            throw new HttpError(400, "The contents hold no user content");
        }
        String question = userTexts.get(userTexts.size() - 1);
        int asked = Collections.frequency(userTexts, question);
        StringBuilder answer = new StringBuilder(model + (asked > 1 ? " (answer " + asked + ")" : "") + ": You asked: \"" + question + "\"");
        for (String expression : Arithmetic.findExpressions(question)) {
            answer.append("\n").append(expression).append(" = ")
                    .append(Arithmetic.format(Arithmetic.evaluate(expression, new ArrayList<>())));
        }
        for (String file : lastUserFiles) {
            answer.append("\nI received the image ").append(file);
        }
        JsonObject text = new JsonObject();
        text.addProperty("text", answer.toString());
        JsonObject content = new JsonObject();
        content.addProperty("role", "model");
        content.add("parts", new com.google.gson.JsonArray());
        content.getAsJsonArray("parts").add(text);
        JsonObject candidate = new JsonObject();
        candidate.add("content", content);
        candidate.addProperty("finishReason", "STOP");
        JsonObject usage = new JsonObject();
        int promptTokens = countTokens(String.join(" ", userTexts));
        int answerTokens = countTokens(answer.toString());
        usage.addProperty("promptTokenCount", promptTokens);
        usage.addProperty("candidatesTokenCount", answerTokens);
        usage.addProperty("totalTokenCount", promptTokens + answerTokens);
        // Gemini fills these with a count per modality; here they stay empty.
        usage.add("promptTokensDetails", new com.google.gson.JsonArray());
        usage.add("candidatesTokensDetails", new com.google.gson.JsonArray());
        JsonObject result = new JsonObject();
        result.add("candidates", new com.google.gson.JsonArray());
        result.getAsJsonArray("candidates").add(candidate);
        result.add("usageMetadata", usage);
        result.addProperty("modelVersion", model);
        return result;
    }

    /**
     * Counts whitespace-separated words, not the tokenizer tokens that OpenAI and Gemini report,
     * so usage figures and the cut at max_tokens differ from theirs; for example "3 + 4" counts as
     * 3.
     */
    private static int countTokens(String text) {
        return text.isBlank() ? 0 : text.trim().split("\\s+").length;
    }

    private static String firstTokens(String text, int count) {
        Matcher m = Pattern.compile("\\S+").matcher(text);
        int end = 0;
        for (int i = 0; i < count && m.find(); i++) {
            end = m.end();
        }
        return text.substring(0, end);
    }

    // ---- POST mathpix/ocr: GetImageOcrRequest -> GetImageOcrResult, recognised by tesseract

    private OcrResult ocr(OcrRequest request) throws IOException, InterruptedException {
        byte[] image = image(require(request.src(), "src"), "src");
        try {
            // Mathpix reads printed and handwritten math; tesseract reads only plain text, so the
            // data entries hold only arithmetic spelled out in plain characters.
            return ocrResult(request, tesseract(image, "tsv"));
        } catch (IOException e) {
            return new OcrResult(List.of(), List.of(), List.of(), "", e.getMessage());
        }
    }

    /** The bytes of an image given as a data URL or an http(s) URL (such as one of this server's files/). */
    private static byte[] image(String src, String field) throws IOException, InterruptedException {
        if (src.startsWith("data:")) {
            return Base64.getMimeDecoder().decode(src.substring(src.indexOf(',') + 1));
        } else if (src.startsWith("http://") || src.startsWith("https://")) {
            return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(src)).build(),
                    HttpResponse.BodyHandlers.ofByteArray()).body();
        }
        throw new HttpError(400, "The field " + field + " must be a data URL or an http(s) URL");
    }

    /** What tesseract writes for the image: plain text, or with "tsv" its words with their boxes; its error is thrown. */
    private static String tesseract(byte[] image, String... config) throws IOException, InterruptedException {
        Path file = Files.createTempFile("ocr", ".img");
        try {
            Files.write(file, image);
            List<String> command = new ArrayList<>(List.of("tesseract", file.toString(), "stdout"));
            command.addAll(List.of(config));
            Process tesseract = new ProcessBuilder(command).start();
            String output = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String errors = new String(tesseract.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract failed: " + errors.trim());
            }
            return output;
        } finally {
            Files.delete(file);
        }
    }

    /** Groups tesseract's TSV words (level 5) into lines with their box and mean confidence. */
    private static OcrResult ocrResult(OcrRequest request, String tsv) {
        Map<String, List<String[]>> lines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t");
            if (c.length == 12 && c[0].equals("5") && !c[11].isBlank()) {
                lines.computeIfAbsent(c[2] + "/" + c[3] + "/" + c[4], k -> new ArrayList<>()).add(c);
            }
        }
        // Mathpix leaves asciimath and mathml out unless asked; here they are put in unless sent
        // as false.
        boolean asciiMath = request.dataOptions() == null || !Boolean.FALSE.equals(request.dataOptions().includeAsciiMath());
        boolean mathMl = request.dataOptions() == null || !Boolean.FALSE.equals(request.dataOptions().includeMathml());
        List<String> formats = request.formats() == null ? List.of("text", "data") : request.formats();
        List<LineData> lineData = new ArrayList<>();
        List<OcrData> data = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (List<String[]> words : lines.values()) {
            int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
            double confidence = 0;
            List<String> text = new ArrayList<>();
            for (String[] w : words) {
                int x = Integer.parseInt(w[6]), y = Integer.parseInt(w[7]);
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x + Integer.parseInt(w[8]));
                bottom = Math.max(bottom, y + Integer.parseInt(w[9]));
                confidence += Double.parseDouble(w[10]) / 100 / words.size();
                text.add(w[11]);
            }
            String line = String.join(" ", text);
            texts.add(line);
            // Mathpix gives the line's contour in cnt and separate confidence figures; here cnt is
            // always the corners of the words' joint box, both confidences are the mean of the
            // words' confidences, and every line is printed, never handwritten.
            lineData.add(new LineData("text", List.of(List.of(left, top), List.of(right, top), List.of(right, bottom),
                    List.of(left, bottom)), true, true, false, line, false, confidence, confidence));
            for (String expression : Arithmetic.findExpressions(line)) {
                if (asciiMath) {
                    data.add(new OcrData("asciimath", expression));
                }
                if (mathMl) {
                    data.add(new OcrData("mathml", Arithmetic.toMathMl(expression)));
                }
            }
        }
        // include_geometry_data and math_inline_delimiters are ignored and geometry_data is always
        // empty; text holds the lines as tesseract read them, without the math delimiters Mathpix
        // puts around formulas.
        return new OcrResult(formats.contains("data") ? data : List.of(), List.of(),
                Boolean.FALSE.equals(request.includeLineData()) ? List.of() : lineData,
                formats.contains("text") ? String.join("\n", texts) : "", null);
    }

    // ---- POST wolfram/solve (WolframRequest) and POST wolfram/steps (WolframStepRequest) -> WolframResult

    private WolframResult wolfram(WolframQuery query, boolean steps, HttpExchange exchange) {
        long started = System.nanoTime();
        // reinterpret, format, output, width and maxwidth are ignored, though Wolfram|Alpha uses
        // them to choose what it sends and how wide its images are.
        String input = require(query.input(), "input");
        if (steps) {
            require(query.podState(), "podstate");
        }
        String expression = Arithmetic.normalize(input);
        List<String> stepLines = new ArrayList<>();
        // Wolfram|Alpha reads natural language and algebra; here only plain arithmetic evaluates,
        // and anything else gets no pods unless it plots as a function of x.
        Double value = Arithmetic.evaluate(expression, stepLines);
        List<Pod> pods = new ArrayList<>();
        if (value != null) {
            String result = Arithmetic.format(value);
            pods.add(new Pod("Input", "Identity", "Input", 100, false, 1, null,
                    List.of(new SubPod("", expression, Arithmetic.toMathMl(expression), null)), null));
            List<SubPod> subpods = new ArrayList<>(List.of(new SubPod("", result, Arithmetic.toMathMl(result), null)));
            // Only this podstate adds the steps; any other podstate passes the check and is
            // ignored.
            if (steps && query.podState().equals(STEP_STATE_INPUT)) {
                if (stepLines.isEmpty()) {
                    stepLines.add(expression + " = " + result);
                }
                subpods.add(new SubPod("Possible intermediate steps", String.join("\n", stepLines), null, null));
            }
            pods.add(new Pod("Result", "Simplification", "Result", 200, false, subpods.size(), true, subpods,
                    List.of(new State("Step-by-step solution", STEP_STATE_INPUT, true, "StepByStepSolution"))));
        }
        String plot = value == null && !steps ? plot(expression, exchange) : null;
        if (plot != null) {
            pods.add(new Pod("Input", "Identity", "Input", 100, false, 1, null,
                    List.of(new SubPod("", expression, Arithmetic.toMathMl(expression), null)), null));
            pods.add(new Pod("Plot", "Plot", "Plot", 200, false, 1, null,
                    List.of(new SubPod("", null, null, new Img(plot, "Plot", "Plot", PLOT_W, PLOT_H))), null));
        }
        boolean success = value != null || plot != null;
        double timing = (System.nanoTime() - started) / 1e9;
        return new WolframResult(new QueryResult(success, false, pods.size(), success ? "Math" : "", "", "",
                timing, timing, false, "", "Q" + sequence.incrementAndGet(), "http://" + host(exchange),
                "standin", "", "2.6", input, pods));
    }

    /**
     * Draws the expression as a function of x over [-5, 5] into a small PNG kept with the uploaded files;
     * its address, or null when the expression is no function of x.
     */
    private String plot(String expression, HttpExchange exchange) {
        Expression f;
        try {
            f = new ExpressionBuilder(expression).variable("x").build();
        } catch (RuntimeException e) {
            return null;
        }
        double[] ys = new double[PLOT_W];
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < PLOT_W; i++) {
            try {
                ys[i] = f.setVariable("x", -5 + 10.0 * i / (PLOT_W - 1)).evaluate();
            } catch (ArithmeticException e) {
                ys[i] = Double.NaN;
            }
            if (Double.isFinite(ys[i])) {
                min = Math.min(min, ys[i]);
                max = Math.max(max, ys[i]);
            }
        }
        if (min > max) {
            return null;
        }
        double span = max > min ? max - min : 1;
        BufferedImage image = new BufferedImage(PLOT_W, PLOT_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, PLOT_W, PLOT_H);
        g.setColor(Color.GRAY);
        g.drawLine(PLOT_W / 2, 0, PLOT_W / 2, PLOT_H);
        g.setColor(Color.BLUE);
        for (int i = 1; i < PLOT_W; i++) {
            if (Double.isFinite(ys[i - 1]) && Double.isFinite(ys[i])) {
                g.drawLine(i - 1, (int) ((max - ys[i - 1]) / span * (PLOT_H - 1)), i, (int) ((max - ys[i]) / span * (PLOT_H - 1)));
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            return null;
        }
        String name = UUID.randomUUID() + ".png";
        files.put(name, new StoredFile("image/png", png.toByteArray()));
        return "http://" + host(exchange) + "/files/" + name;
    }

    // ---- POST and GET events/like, events/dislike: {"metadata": LikeMetadata | DislikeMetadata}

    private Map<String, Object> recordEvent(String path, Event event) {
        if (event.metadata() == null) {
            throw new HttpError(400, "The field metadata is required");
        }
        events.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(event);
        return Map.of();
    }

    // ---- POST files?extension=png (raw bytes) -> ShortyFileResponse; GET files/{name} serves them back

    private ShortyFileResponse upload(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) {
            throw new HttpError(400, "The request body holds no file");
        }
        String query = exchange.getRequestURI().getQuery();
        String extension = query != null && query.startsWith("extension=") ? query.substring(10) : "bin";
        String name = UUID.randomUUID() + "." + extension;
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || contentType.startsWith("application/octet-stream")) {
            contentType = URLConnection.guessContentTypeFromName(name);
        }
        files.put(name, new StoredFile(contentType != null ? contentType : "application/octet-stream", bytes));
        return new ShortyFileResponse("http://" + host(exchange) + "/files/" + name);
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        StoredFile file = files.get(name);
        if (file == null) {
            throw new HttpError(404, "No file " + name);
        }
        send(exchange, 200, file.contentType(), file.bytes());
    }

    // ---- POST referral/invite and referral/invite/count -> ReferralInviteResult {count, last_token}

    private ReferralInviteResult invite(ReferralInviteRequest request) {
        String promoter = require(request.promoter(), "promoter");
        String invitee = require(request.invitee(), "invitee");
        List<String[]> list = invites.computeIfAbsent(promoter, k -> Collections.synchronizedList(new ArrayList<>()));
        synchronized (list) {
            for (String[] entry : list) {
                if (entry[1].equals(invitee)) {
                    return new ReferralInviteResult(list.size(), entry[0]);
                }
            }
            String token = "invite-" + sequence.incrementAndGet();
            list.add(new String[] {token, invitee});
            return new ReferralInviteResult(list.size(), token);
        }
    }

    /** Counts the promoter's invitees after the one whose token is lastToken (all of them when it is null or unknown). */
    private ReferralInviteResult inviteCount(ReferralInviteCountRequest request) {
        List<String[]> list = invites.getOrDefault(require(request.promoter(), "promoter"), List.of());
        synchronized (list) {
            int seen = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i)[0].equals(request.lastToken())) {
                    seen = i + 1;
                }
            }
            String lastToken = list.isEmpty() ? (request.lastToken() != null ? request.lastToken() : "")
                    : list.get(list.size() - 1)[0];
            return new ReferralInviteResult(list.size() - seen, lastToken);
        }
    }

    // ---- helpers

    private String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1:" + server.getAddress().getPort();
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        String error = switch (status) {
            case 400 -> "Bad Request";
            case 401 -> "Unauthorized";
            case 404 -> "Not Found";
            default -> "Internal Server Error";
        };
        byte[] body = gson.toJson(new ErrorResponse(status, error, message, null)).getBytes(StandardCharsets.UTF_8);
        send(exchange, status, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
