/*
 * Parses the raw prompts JSON once and caches it as a PromptsTree. Lookups are answered from that
 * cache. Each query calls loadPromptsTree first, so callers never have to load explicitly. The
 * ask-anything prompt is built on demand rather than read from JSON. PromptType supplies the ids
 * and weights used for ordering.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer.CategoryDeserializer
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer.PromptDeserializer
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer.PromptsTreeDeserializer
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.exceptions.PromptLoadingException
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Type
import app.prompts.tree.Category
import app.prompts.tree.Prompt
import app.prompts.tree.PromptsTree
import java.io.FileNotFoundException
import logging.Logger
import prompts.PromptsManager

/**
 * 提示词管理器的实现类，负责加载和管理提示词数据。
 *
 *
 * 该类从原始资源（rawResId）中加载 JSON 格式的提示词数据，并基于此构建一个 PromptsTree 结构，表示所有的分类及其包含的提示词。
 * 提示词按分类存储，用户可以通过 ID 获取特定提示词，或获取完整的提示词树形结构。类内部负责加载并缓存数据。
 */
class PromptsManagerImpl(private val context: Context) : PromptsManager {
    /**
     * All three adapters must be registered for fromJson(PromptsTree) to descend through
     * categories into prompts. If one is removed, Gson parses that level reflectively.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            PromptsTree::class.java,
            PromptsTreeDeserializer()
        )
        .registerTypeAdapter(Category::class.java, CategoryDeserializer())
        .registerTypeAdapter(Prompt::class.java, PromptDeserializer())
        .create()

    /**
     * This stays null until a load succeeds, so a failed load is retried on the next call.
     */
    private var promptsTree: PromptsTree? = null

    /**
     * 根据提示词 ID 获取对应的提示词对象。
     *
     * @param id 提示词的唯一标识符。
     * @return 返回与给定 ID 匹配的提示词，如果找不到则返回 null。
     */
    override suspend fun getPromptById(id: Int): Prompt? {
        // The load runs even for the ask-anything id, so a broken resource fails this call too.
        // That id always gets the built prompt, even if the JSON holds a prompt with the same id.
        loadPromptsTree()
        // Handle special case for ASK_ANYTHING prompt
        return if (PromptType.fromId(id) == PromptType.ASK_ANYTHING) {
            createAskAnythingPrompt()
        } else {
            // Use stored promptsTree
            promptsTree?.categories?.flatMap { category -> category.prompts }
                ?.find { prompt -> prompt.id == id }
        }
    }

    /**
     * 获取完整的提示词树形结构。
     *
     * @return 返回包含所有分类及其提示词的树形结构。
     */
    override suspend fun getPromptsTree(): PromptsTree {
        loadPromptsTree()
        // The non-null assertion relies on loadPromptsTree having either set the field or thrown.
        return promptsTree!!
    }

    /**
     * 从资源文件中加载提示词数据并生成树形结构。
     *
     *
     * 该方法读取原始 JSON 文件，解析其中的分类和提示词信息，并将其构建为 PromptsTree 结构。构建的树形结构会存储在内部变量中，以便后续访问。
     *
     */
    override suspend fun loadPromptsTree() {
        if (promptsTree != null) return
        try {
            // Read the entire resource into a String while the stream is open
            val jsonString = context.resources.openRawResource(R.raw.prompts)
                .bufferedReader()
                .use { it.readText() }

            promptsTree = gson.fromJson(jsonString, PromptsTree::class.java)

            Logger.d { "Prompts tree loaded successfully" }
        } catch (e: FileNotFoundException) {
            Logger.e { "Resource not found:: ${R.raw.prompts}" }
            // Only these two exception types are wrapped. Any other error, such as the
            // IllegalArgumentException for an unknown prompt type, propagates unchanged.
            throw PromptLoadingException.ResourceNotFoundException(
                "Resource not found: ${R.raw.prompts}",
                e
            )
        } catch (e: JsonSyntaxException) {
            Logger.e { "Failed to parse JSON from resource: ${R.raw.prompts}" }
            throw PromptLoadingException.JsonParseException(
                "Failed to parse JSON from resource: ${R.raw.prompts}",
                e
            )
        }
    }

    companion object {
        private const val ASK_ANYTHING_TITLE = R.string.prompts_ask_anything_title
        private const val ASK_ANYTHING_TEXT = "{placeholder1}"
    }

    /**
     * Builds a new Prompt on every call, with its title and question resolved through the
     * context's resources. Its type ANY has no PromptType entry, so getTypeOrder returns 1000 for
     * it.
     */
    override suspend fun createAskAnythingPrompt(): Prompt {
        return Prompt(
            id = PromptType.ASK_ANYTHING.id,
            title = context.getString(ASK_ANYTHING_TITLE),
            subtitle = "ask anything",
            system = "",
            text = ASK_ANYTHING_TEXT,
            questions = listOf(context.getString(R.string.prompts_ask_anything_question)),
            type = Type.ANY,
            color = "#AEF161"
        )
    }

    /** The drawable of the prompt [id]'s card; the catalogue has one icon for every prompt. */
    override suspend fun getPromptIcon(id: Int): Int = R.drawable.ic_prompt

    override suspend fun getTypeOrder(prompt: Prompt): Int {
        // Matches Type to PromptType by name, not id. For example, Type.PHYSICS gives 2, while ANY
        // and REWRITES have no counterpart and get 1000, the largest value here.
        return PromptType.entries.find { it.name == prompt.type.name }?.order ?: 1000
    }

    override suspend fun getPromptTypeOrder(id: Int): Int {
        // This lookup goes by PromptType id instead: id 7 gives sortOrder 2, and an unknown id
        // gives -1.
        return PromptType.entries.find { it.id == id }?.sortOrder ?: -1
    }

    /**
     * getTypeOrder reads order and getPromptTypeOrder reads sortOrder. Several entries share an
     * order value, but sortOrder repeats only for MATH and CHAT_GPT_LLM.
     */
    enum class PromptType(val id: Int, val order: Int, val sortOrder: Int) {
        MATH(2, 1, 0),
        CHAT_GPT_LLM(3, 1, 0),
        QUIZZES_AND_TESTS(6, 2, 1),
        PHYSICS(7, 2, 2),
        BIOLOGY(8, 2, 3),
        CHEMISTRY(9, 2, 4),
        ESSAYS(10, 3, 5),
        SUMMARIES(11, 3, 6),
        LANGUAGES(12, 3, 7),
        ASK_ANYTHING(13, 0, 8);

        companion object {
            fun fromId(id: Int): PromptType? = entries.find { it.id == id }
        }
    }
}
