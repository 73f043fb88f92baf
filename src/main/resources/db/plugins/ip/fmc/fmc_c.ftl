/**
  ******************************************************************************
  * File Name          : ${name?lower_case}.c
  * Date               : ${date}
  * Description        : Configuration of the ${name} memories
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "${name?lower_case}.h"
#include "gpio.h"

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.fmcHandleDeclarations/>

<@common.fmcInit/>

<@common.fmcMsp/>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
