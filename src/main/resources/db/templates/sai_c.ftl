/**
  ******************************************************************************
  * File Name          : sai.c
  * Date               : ${date}
  * Description        : Configuration of the SAI blocks
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "sai.h"
#include "gpio.h"
<#if common.usesDma(IPdatas)>
#include "dma.h"
</#if>

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.saiHandles/>

<@common.saiInit/>
<@common.saiMsp/>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
