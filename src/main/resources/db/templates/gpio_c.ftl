/**
  ******************************************************************************
  * File Name          : gpio.c
  * Date               : ${date}
  * Description        : Configuration of the GPIO pins
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "gpio.h"
/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.gpioInit/>

/* USER CODE BEGIN 2 */

/* USER CODE END 2 */
