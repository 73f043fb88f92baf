/*
 * Compiles an expression string once into a tree of nodes, then evaluates that tree on demand
 * against the parser's variables. setExpression drives the descent from parseOr down to
 * parsePrimary, with text and pos as the shared cursor, and fails the whole parse on leftover
 * text. Each node kind can evaluate itself and, for some kinds, walk back from a wanted result to
 * one variable's value, which evaluateInverse uses. Variables are looked up at evaluation time,
 * first in the map and then through the resolver. Function names resolve by reflection and are
 * cached for each parser.
 */
package com.altatix.mathparser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recursive descent parser. Grammar, loosest first: "||", "&&", comparisons ("==" and a single
 * "=" both compare, "!=", "<", "<=", ">", ">="), "+" "-", "*" "/", unary "-" "+" "!", then
 * numbers, variables, "name(a, b, ...)" calls and parentheses. Comparisons and logical
 * operators give 1 or 0.
 */
public class MathParserImpl implements IMathParser {

	private final Map<String, Double> variables = new HashMap<String, Double>();
	private final Map<String, IFunction> functions = new HashMap<String, IFunction>();
	private IVariableResolver resolver;
	/**
	 * Tree of the last expression that parsed in full; it stays null after a failed setExpression,
	 * which getValue and evaluateInverse report as no expression.
	 */
	private Node root;

	// parse state
	private String text;
	/**
	 * Cursor into text, shared by every parse method; each method leaves it just past what it
	 * consumed.
	 */
	private int pos;

	public MathParserImpl() {
	}

	@Override
	public void setExpression(String expression) throws ParseException {
		// Cleared before parsing, so a parse that throws leaves no earlier tree in place.
		root = null;
		text = expression;
		pos = 0;
		Node node = parseOr();
		skipSpaces();
		// Text the grammar did not consume fails the parse: "1 2" reads 1, skips the space and
		// reports unexpected '2' at 2.
		if (pos < text.length()) {
			throw error("unexpected '" + text.charAt(pos) + "'");
		}
		root = node;
	}

	@Override
	public double getValue() throws ParseException {
		if (root == null) {
			throw new ParseException("no expression", 0);
		}
		return root.eval();
	}

	@Override
	public double evaluate() throws ParseException {
		return getValue();
	}

	@Override
	public double evaluateInverse(double y) throws ParseException {
		if (root == null) {
			throw new ParseException("no expression", 0);
		}
		String var = root.firstVariable();
		if (var == null) {
			throw new ParseException("no variable to solve for", 0);
		}
		return root.invert(var, y);
	}

	@Override
	public void setVariable(String name, double value) {
		variables.put(name, value);
	}

	@Override
	public double getVariable(String name) throws ParseException {
		Double value = variables.get(name);
		if (value != null) {
			return value;
		}
		// The resolver answers for every name that is missing from the map and gets this parser so
		// it can read other variables; the value it returns is not stored.
		if (resolver != null) {
			return resolver.getValue(this, name);
		}
		throw new ParseException("unknown variable " + name, 0);
	}

	@Override
	public void deleteVar(String name) {
		variables.remove(name);
	}

	@Override
	public void deleteAllVars() {
		variables.clear();
	}

	@Override
	public void setVariableResolver(IVariableResolver resolver) {
		this.resolver = resolver;
	}

	private ParseException error(String message) {
		return new ParseException(message + " at " + pos + " in \"" + text + "\"", pos);
	}

	private void skipSpaces() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	/** Consumes op when the text goes on with it (and not with one of the longer notIf). */
	private boolean eat(String op, String... notIf) {
		skipSpaces();
		// A longer operator that starts with op blocks it, so eat("!", "!=") leaves "!=" for
		// parseComparison.
		for (String longer : notIf) {
			if (text.startsWith(longer, pos)) {
				return false;
			}
		}
		if (text.startsWith(op, pos)) {
			pos += op.length();
			return true;
		}
		return false;
	}

	private Node parseOr() throws ParseException {
		Node left = parseAnd();
		while (eat("||")) {
			left = new Binary("||", left, parseAnd());
		}
		return left;
	}

	private Node parseAnd() throws ParseException {
		Node left = parseComparison();
		while (eat("&&")) {
			left = new Binary("&&", left, parseComparison());
		}
		return left;
	}

	private Node parseComparison() throws ParseException {
		Node left = parseSum();
		while (true) {
			// Two-character operators are tried before their one-character prefixes; with "<"
			// first, "a <= b" would stop on '=' with an error. Chains fold left: "1 < 2 < 3" is (1
			// < 2) < 3, which is 1 < 3, giving 1.
			if (eat("==") || eat("=")) {
				left = new Binary("==", left, parseSum());
			} else if (eat("!=")) {
				left = new Binary("!=", left, parseSum());
			} else if (eat("<=")) {
				left = new Binary("<=", left, parseSum());
			} else if (eat(">=")) {
				left = new Binary(">=", left, parseSum());
			} else if (eat("<")) {
				left = new Binary("<", left, parseSum());
			} else if (eat(">")) {
				left = new Binary(">", left, parseSum());
			} else {
				return left;
			}
		}
	}

	private Node parseSum() throws ParseException {
		Node left = parseProduct();
		while (true) {
			if (eat("+")) {
				left = new Binary("+", left, parseProduct());
			} else if (eat("-")) {
				left = new Binary("-", left, parseProduct());
			} else {
				return left;
			}
		}
	}

	private Node parseProduct() throws ParseException {
		Node left = parseUnary();
		while (true) {
			if (eat("*")) {
				left = new Binary("*", left, parseUnary());
			} else if (eat("/")) {
				left = new Binary("/", left, parseUnary());
			} else {
				return left;
			}
		}
	}

	private Node parseUnary() throws ParseException {
		if (eat("-")) {
			// Unary signs nest and bind tighter than * and /, so "--2" is 2 and "-2*3" is (-2)*3.
			return new Unary('-', parseUnary());
		}
		if (eat("+")) {
			return parseUnary();
		}
		if (eat("!", "!=")) {
			return new Unary('!', parseUnary());
		}
		return parsePrimary();
	}

	private Node parsePrimary() throws ParseException {
		skipSpaces();
		if (pos >= text.length()) {
			throw error("unexpected end");
		}
		char c = text.charAt(pos);
		if (c == '(') {
			pos++;
			Node inner = parseOr();
			if (!eat(")")) {
				throw error("')' expected");
			}
			return inner;
		}
		int start = pos;
		// The scan takes digits and dots greedily, so "1.2.3" reaches Double.parseDouble whole and
		// fails as a bad number at its start.
		if (Character.isDigit(c) || c == '.') {
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			// An exponent counts only with a digit after the e and its optional sign; otherwise
			// pos goes back to the e, so "2e" reads 2 and then fails on the leftover 'e'.
			if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
				int mark = pos++;
				if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
					pos++;
				}
				if (pos < text.length() && Character.isDigit(text.charAt(pos))) {
					while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
						pos++;
					}
				} else {
					pos = mark;
				}
			}
			try {
				return new Num(Double.parseDouble(text.substring(start, pos)));
			} catch (NumberFormatException e) {
				pos = start;
				throw error("bad number");
			}
		}
		if (Character.isLetter(c) || c == '_') {
			while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
				pos++;
			}
			String name = text.substring(start, pos);
			// A name followed by "(", even after spaces, is a call; any other name becomes a
			// variable that is read at evaluation time.
			if (eat("(")) {
				return parseCall(name);
			}
			return new Var(name);
		}
		throw error("unexpected '" + c + "'");
	}

	private Node parseCall(String name) throws ParseException {
		// The function is found before the arguments are parsed, so an unknown name fails first.
		// "f()" has no arguments, and the count must equal getNumberOfParams exactly.
		IFunction function = findFunction(name);
		List<Node> args = new ArrayList<Node>();
		if (!eat(")")) {
			do {
				args.add(parseOr());
			} while (eat(","));
			if (!eat(")")) {
				throw error("')' expected");
			}
		}
		if (args.size() != function.getNumberOfParams()) {
			throw error(name + " takes " + function.getNumberOfParams() + " arguments");
		}
		return new Call(function, args.toArray(new Node[0]));
	}

	/** The class "__name" of this package. */
	private IFunction findFunction(String name) throws ParseException {
		IFunction function = functions.get(name);
		if (function == null) {
			try {
				// The name f maps to com.altatix.mathparser.__f, built with its no-argument
				// constructor. A missing class, a missing constructor or a class that is not an
				// IFunction each give unknown function.
				Class<?> cls = Class.forName(MathParserImpl.class.getPackage().getName() + ".__" + name);
				function = (IFunction) cls.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | ClassCastException e) {
				throw error("unknown function " + name);
			}
			// Cached for each parser, so one instance serves every call of that name, in later
			// expressions as well.
			functions.put(name, function);
		}
		return function;
	}

	/**
	 * Inner rather than static, so Var reads this parser's variables and the default invert quotes
	 * its current text.
	 */
	private abstract class Node {
		abstract double eval() throws ParseException;

		String firstVariable() {
			return null;
		}

		boolean uses(String var) {
			return false;
		}

		/** The value of var that gives this node the value y. */
		double invert(String var, double y) throws ParseException {
			throw new ParseException("cannot solve \"" + text + "\" for " + var, 0);
		}
	}

	private class Num extends Node {
		final double value;

		Num(double value) {
			this.value = value;
		}

		@Override
		double eval() {
			return value;
		}
	}

	private class Var extends Node {
		final String name;

		Var(String name) {
			this.name = name;
		}

		@Override
		double eval() throws ParseException {
			return getVariable(name);
		}

		@Override
		String firstVariable() {
			return name;
		}

		@Override
		boolean uses(String var) {
			return name.equals(var);
		}

		@Override
		double invert(String var, double y) throws ParseException {
			if (name.equals(var)) {
				return y;
			}
			return super.invert(var, y);
		}
	}

	private class Unary extends Node {
		final char op;
		final Node arg;

		Unary(char op, Node arg) {
			this.op = op;
			this.arg = arg;
		}

		@Override
		double eval() throws ParseException {
			double v = arg.eval();
			// op is only '-' or '!', as parseUnary builds it; '!' gives 1 for 0 and 0 for any
			// other value.
			return op == '-' ? -v : (v == 0 ? 1 : 0);
		}

		@Override
		String firstVariable() {
			return arg.firstVariable();
		}

		@Override
		boolean uses(String var) {
			return arg.uses(var);
		}

		@Override
		double invert(String var, double y) throws ParseException {
			if (op == '-') {
				// Undoing a negation negates the target: "-x" equal to 5 needs x = -5.
				return arg.invert(var, -y);
			}
			return super.invert(var, y);
		}
	}

	private class Binary extends Node {
		final String op;
		final Node left;
		final Node right;

		Binary(String op, Node left, Node right) {
			this.op = op;
			this.left = left;
			this.right = right;
		}

		@Override
		double eval() throws ParseException {
			double l = left.eval();
			switch (op) {
			case "&&":
				// When the left side decides, these return without evaluating the right side, so
				// "0 && y" gives 0 even with y unset and no resolver.
				return (l != 0 && right.eval() != 0) ? 1 : 0;
			case "||":
				return (l != 0 || right.eval() != 0) ? 1 : 0;
			default:
				break;
			}
			double r = right.eval();
			switch (op) {
			case "+": return l + r;
			case "-": return l - r;
			case "*": return l * r;
			// Double arithmetic applies, so 1/0 gives Infinity and 0/0 gives NaN with no
			// exception; == compares exactly.
			case "/": return l / r;
			case "==": return l == r ? 1 : 0;
			case "!=": return l != r ? 1 : 0;
			case "<": return l < r ? 1 : 0;
			case "<=": return l <= r ? 1 : 0;
			case ">": return l > r ? 1 : 0;
			default: return l >= r ? 1 : 0;
			}
		}

		@Override
		String firstVariable() {
			// Returns the leftmost variable in text order; for "a*2 + b" that is a.
			String var = left.firstVariable();
			return var != null ? var : right.firstVariable();
		}

		/** Only + - * / with the variable on one side can be undone. */
		@Override
		double invert(String var, double y) throws ParseException {
			boolean inLeft = left.uses(var);
			// A variable on both sides, as in "x*x", or any operator other than + - * /, cannot be
			// solved.
			if (inLeft == right.uses(var) || !"+-*/".contains(op)) {
				return super.invert(var, y);
			}
			if (inLeft) {
				// The side without the variable is evaluated with current values and the target is
				// adjusted. For "2*x+3" with y = 11, + subtracts 3 and passes 8 on; then * with 2
				// on the left passes 8/2 = 4 to x.
				double r = right.eval();
				switch (op) {
				case "+": return left.invert(var, y - r);
				case "-": return left.invert(var, y + r);
				case "*": return left.invert(var, y / r);
				default: return left.invert(var, y * r);
				}
			}
			double l = left.eval();
			switch (op) {
			case "+": return right.invert(var, y - l);
			// With the variable on the right, - and / flip: "10 - x" equal to 4 passes 10 - 4 = 6,
			// and "12/x" equal to 3 passes 12/3 = 4. A zero factor gives Infinity or NaN rather
			// than an error.
			case "-": return right.invert(var, l - y);
			case "*": return right.invert(var, y / l);
			default: return right.invert(var, l / y);
			}
		}

		@Override
		boolean uses(String var) {
			return left.uses(var) || right.uses(var);
		}
	}

	/**
	 * Has no invert of its own, so evaluateInverse fails when the path to the variable runs
	 * through a call.
	 */
	private class Call extends Node {
		final IFunction function;
		final Node[] args;

		Call(IFunction function, Node[] args) {
			this.function = function;
			this.args = args;
		}

		@Override
		double eval() throws ParseException {
			// Arguments are evaluated left to right before the call, and each value is frozen into
			// an IParameter, so the function receives plain numbers.
			IParameter[] params = new IParameter[args.length];
			for (int i = 0; i < args.length; i++) {
				final double value = args[i].eval();
				params[i] = new IParameter() {
					@Override
					public double getValue() {
						return value;
					}
				};
			}
			return function.run(params);
		}

		@Override
		String firstVariable() {
			for (Node arg : args) {
				String var = arg.firstVariable();
				if (var != null) {
					return var;
				}
			}
			return null;
		}

		@Override
		boolean uses(String var) {
			for (Node arg : args) {
				if (arg.uses(var)) {
					return true;
				}
			}
			return false;
		}
	}
}
