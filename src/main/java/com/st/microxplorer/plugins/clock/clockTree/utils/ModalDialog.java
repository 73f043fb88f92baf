/*
 * Shows a small message window with one OK button that hides it. The window is application-modal
 * and owned by the given stage. show() does not wait, so launch returns while the dialog is still
 * open.
 */
package com.st.microxplorer.plugins.clock.clockTree.utils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class ModalDialog {
	public static void launch(final Stage stg, String alertMessage) {
		final Stage stage = new Stage();
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.initOwner(stg);
		HBox hb =new HBox();
		hb.setSpacing(20);
		hb.setAlignment(Pos.CENTER);
		Label label=new Label(alertMessage);
		Button no= new Button("OK");
		no.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				stage.hide();
			}
		});
		hb.getChildren().add(no);
		VBox vb =new VBox();
		vb.setSpacing(20);
		vb.setAlignment(Pos.CENTER);
		vb.getChildren().addAll(new Node[]{label,hb});
		// Every message gets this same title, whatever its text.
		stage.setTitle("Closing ...");
		stage.setScene(new Scene(vb, 260, 110, Color.LIGHTCYAN));
		stage.show();
	}
}
