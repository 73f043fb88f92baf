/*
 * Checks MathParserImpl on its condition syntax: logical and comparison operators with = meaning
 * equality, arithmetic precedence, and the three-argument if function. It also covers variables
 * set directly or given by a resolver, solving an expression back for its variable, and the
 * ParseException raised for malformed text.
 */
package com.altatix.mathparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

class MathParserImplTest {

    /**
     * By default JUnit builds a new test instance for each method, so variables set in one test
     * don't reach another.
     */
    private final MathParserImpl parser = new MathParserImpl();

    private double eval(String expression) throws ParseException {
        parser.setExpression(expression);
        return parser.getValue();
    }

    @Test
    void conditionsOfTheDatabase() throws ParseException {
        parser.setVariable("A", 1);
        parser.setVariable("B", 0);
        parser.setVariable("C", 0);
        // True and false are 1 and 0: with A=1, B=0 and C=0, A && !B is 1.
        assertEquals(1, eval("(A && !B) || C"));
        parser.setVariable("B", 1);
        assertEquals(0, eval("(A && !B) || C"));
        parser.setVariable("C", 1);
        assertEquals(1, eval("(A && !B) || C"));
        parser.setVariable("P", 2);
        assertEquals(1, eval("P = 2 && P != 3 && P >= 2 && !(P < 2)"));
        // 7 rather than 9, so * binds tighter than +.
        assertEquals(7, eval("1 + 2 * 3"));
    }

    @Test
    void ifFunctionAndResolvedVariables() throws ParseException {
        parser.setVariableResolver((p, name) -> name.equals("I2C1_Mode") ? 2 : 0);
        parser.setVariable("x", 2);
        assertEquals(2, eval("if(x>1,2,3)"));
        parser.setVariable("x", 0);
        assertEquals(3, eval("if(x>1,2,3)"));
        // unknown is not set, so the resolver answers 0 and !unknown is 1.
        assertEquals(1, eval("I2C1_Mode = 2 && !unknown"));
    }

    @Test
    void displayExpressionAndItsInverse() throws ParseException {
        parser.setVariable("value", 1500);
        assertEquals(1.5, eval("value/1000"));
        assertEquals(1500, parser.evaluateInverse(1.5));
        parser.setExpression("(value+1)*2");
        // Solving (value+1)*2 = 10 gives value = 4, just as 1.5 for value/1000 above gives 1500.
        assertEquals(4, parser.evaluateInverse(10));
    }

    @Test
    void malformedExpressionsAreReported() {
        assertThrows(ParseException.class, () -> parser.setExpression("(A && "));
        assertThrows(ParseException.class, () -> parser.setExpression("A B"));
        assertThrows(ParseException.class, () -> parser.setExpression("nosuch(1)"));
        assertThrows(ParseException.class, () -> parser.setExpression("if(1,2)"));
        // The text is well formed, yet a name that is neither set nor resolvable still ends in
        // ParseException.
        assertThrows(ParseException.class, () -> eval("undefined + 1"));
    }
}
