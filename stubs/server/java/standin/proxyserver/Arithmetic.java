// Part of the local stand-in for the app's proxy server (see ProxyServerStub): arithmetic with exp4j.
// Finds arithmetic expressions in text, evaluates them step by step and writes them as MathML.
package standin.proxyserver;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.objecthunter.exp4j.function.Function;
import net.objecthunter.exp4j.operator.Operator;
import net.objecthunter.exp4j.shuntingyard.ShuntingYard;
import net.objecthunter.exp4j.tokenizer.FunctionToken;
import net.objecthunter.exp4j.tokenizer.NumberToken;
import net.objecthunter.exp4j.tokenizer.OperatorToken;
import net.objecthunter.exp4j.tokenizer.Token;
import net.objecthunter.exp4j.tokenizer.VariableToken;

final class Arithmetic {
    private static final Map<String, Double> CONSTANTS = Map.of("pi", Math.PI, "π", Math.PI, "e", Math.E);
    private static final Pattern CANDIDATE = Pattern.compile("[-+*/^%().\\d\\s]*\\d[-+*/^%().\\d\\s]*");
    private static final Pattern MATH_TOKEN = Pattern.compile("\\d+(?:\\.\\d+)?|[A-Za-zπ]+|\\S");

    private Arithmetic() {
    }

    /** Rewrites the operator signs people and LaTeX use into exp4j's: × ÷ · − \cdot \times \div, braces, $ and a trailing "=". */
    static String normalize(String text) {
        String s = text.replace("\\cdot", "*").replace("\\times", "*").replace("\\div", "/")
                .replace("\\left", "").replace("\\right", "").replace("$", "")
                .replace('×', '*').replace('·', '*').replace('÷', '/').replace('−', '-')
                .replace('{', '(').replace('}', ')').trim();
        return s.replaceAll("\\s*=\\s*\\??\\s*$", "");
    }

    /** The arithmetic expressions in free text: runs of digits, operators and brackets that hold an operator and evaluate. */
    static List<String> findExpressions(String text) {
        List<String> found = new ArrayList<>();
        Matcher m = CANDIDATE.matcher(normalize(text));
        while (m.find()) {
            String c = m.group().trim().replaceAll("^[^\\d(-]+", "").replaceAll("[^\\d)]+$", "");
            if (c.length() > 1 && c.substring(1).matches(".*[-+*/^%].*") && evaluate(c, new ArrayList<>()) != null) {
                found.add(c);
            }
        }
        return found;
    }

    /**
     * Evaluates the expression through its reverse Polish form, adding one line per operation to steps
     * ("3 * 4 = 12"); null when exp4j cannot read it or it cannot be computed (e.g. division by zero).
     */
    static Double evaluate(String expression, List<String> steps) {
        try {
            Token[] rpn = ShuntingYard.convertToRPN(expression, Collections.<String, Function>emptyMap(),
                    Collections.<String, Operator>emptyMap(), Set.copyOf(CONSTANTS.keySet()), true);
            Deque<Double> stack = new ArrayDeque<>();
            for (Token token : rpn) {
                if (token instanceof NumberToken number) {
                    stack.push(number.getValue());
                } else if (token instanceof VariableToken variable) {
                    stack.push(CONSTANTS.get(variable.getName()));
                } else if (token instanceof OperatorToken operatorToken) {
                    Operator op = operatorToken.getOperator();
                    double[] args = pop(stack, op.getNumOperands());
                    double result = op.apply(args);
                    steps.add(args.length == 2
                            ? format(args[0]) + " " + op.getSymbol() + " " + format(args[1]) + " = " + format(result)
                            : op.getSymbol() + format(args[0]) + " = " + format(result));
                    stack.push(result);
                } else if (token instanceof FunctionToken functionToken) {
                    Function f = functionToken.getFunction();
                    double[] args = pop(stack, f.getNumArguments());
                    double result = f.apply(args);
                    List<String> shown = new ArrayList<>();
                    for (double a : args) {
                        shown.add(format(a));
                    }
                    steps.add(f.getName() + "(" + String.join(", ", shown) + ") = " + format(result));
                    stack.push(result);
                }
            }
            if (stack.size() != 1 || stack.peek().isNaN()) {
                return null;
            }
            return stack.pop();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] pop(Deque<Double> stack, int count) {
        double[] args = new double[count];
        for (int i = count - 1; i >= 0; i--) {
            args[i] = stack.pop();
        }
        return args;
    }

    /** Whole numbers without a decimal point, others to 12 significant digits. */
    static String format(double value) {
        if (Double.isInfinite(value)) {
            return value > 0 ? "infinity" : "-infinity";
        }
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return new BigDecimal(value).round(new MathContext(12)).stripTrailingZeros().toPlainString();
    }

    /** Presentation MathML of the expression, token by token: numbers mn, names mi, everything else mo. */
    static String toMathMl(String expression) {
        StringBuilder sb = new StringBuilder("<math xmlns='http://www.w3.org/1998/Math/MathML'><mrow>");
        Matcher m = MATH_TOKEN.matcher(expression);
        while (m.find()) {
            String t = m.group().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            String tag = Character.isDigit(t.charAt(0)) ? "mn" : Character.isLetter(t.charAt(0)) ? "mi" : "mo";
            sb.append('<').append(tag).append('>').append(t).append("</").append(tag).append('>');
        }
        return sb.append("</mrow></math>").toString();
    }
}
