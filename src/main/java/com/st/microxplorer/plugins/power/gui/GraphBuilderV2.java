package com.st.microxplorer.plugins.power.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

/**
 * Draws a sequence as a step chart: each step's current over its duration, one after the other,
 * with the sequence's average current as a line.
 */
public class GraphBuilderV2 {

	private String stepLabel;
	private JFreeChart chart;
	private ChartPanel chartPanel;

	/**
	 * @param stepLabel name of the steps in the chart ("Step")
	 */
	public GraphBuilderV2(String stepLabel) {
		this.stepLabel = stepLabel;
	}

	public JFreeChart getChart() {
		return chart;
	}

	/**
	 * @param durations step durations in ms (Float)
	 * @param currents step currents in nA (Float)
	 * @param table the sequence, whose mode column labels the steps
	 * @param serie the MCU serie, shown in the title
	 * @return a chart panel showing the sequence
	 */
	public JPanel buildGraph(String title, Vector durations, Vector currents, SequenceTable table, String serie) {
		float maxCurrent = 0;
		for (Object current : currents) {
			maxCurrent = Math.max(maxCurrent, Math.abs(((Number) current).floatValue()));
		}
		// Currents are drawn in mA from 1 mA on, in µA below.
		boolean milliAmpere = maxCurrent >= 1E6f;
		float scale = milliAmpere ? 1E6f : 1E3f;
		String unit = milliAmpere ? "mA" : "\u00B5A";

		XYSeries series = new XYSeries(stepLabel + " current", false);
		NumberAxis currentAxis = new NumberAxis("Current (" + unit + ")");
		// Room above the highest step for its label.
		currentAxis.setUpperMargin(0.12);
		XYPlot plot = new XYPlot(new XYSeriesCollection(series), new NumberAxis("Time (ms)"), currentAxis, new XYStepRenderer());
		double total = 0;
		for (Object duration : durations) {
			total += ((Number) duration).doubleValue();
		}
		double time = 0;
		float current = 0;
		for (int i = 0; i < currents.size(); i++) {
			current = ((Number) currents.get(i)).floatValue() / scale;
			double duration = ((Number) durations.get(i)).doubleValue();
			series.add(time, current);
			String mode = table.getModel().getValueAt(i, SequenceTable.MODE_COLUMN).toString();
			// Labelled at the step's middle, the text running towards the chart's centre.
			double middle = time + duration / 2;
			XYTextAnnotation annotation = new XYTextAnnotation(stepLabel + " " + (i + 1) + ": " + mode, middle, current);
			annotation.setTextAnchor(middle < total / 2 ? TextAnchor.BOTTOM_LEFT : TextAnchor.BOTTOM_RIGHT);
			plot.addAnnotation(annotation);
			time += duration;
		}
		// The last step ends at the sequence's total time.
		series.add(time, current);

		float average = Calculation.averageCurrentResult(currents, durations);
		ValueMarker averageMarker = new ValueMarker(average / scale, Color.blue, new BasicStroke(1.5f));
		averageMarker.setLabel("Average: " + ConversionUnit.consumptionStringConversion(average));
		averageMarker.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
		averageMarker.setLabelTextAnchor(TextAnchor.BOTTOM_RIGHT);
		plot.addRangeMarker(averageMarker);

		chart = new JFreeChart(title + " (" + serie + ")", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		ChartFactory.getChartTheme().apply(chart);
		chartPanel = buildChartPanel(chart);
		return chartPanel;
	}

	public void resize(Rectangle bounds) {
		if (chartPanel != null) {
			chartPanel.setPreferredSize(new Dimension(bounds.width, bounds.height));
			chartPanel.setSize(bounds.width, bounds.height);
		}
	}

	/**
	 * A panel with the chart's popup menu (copy, save, print, zoom) and mouse zoom.
	 */
	public static ChartPanel buildChartPanel(JFreeChart chart) {
		ChartPanel panel = new ChartPanel(chart);
		panel.setMouseWheelEnabled(true);
		return panel;
	}
}
