/**
  ******************************************************************************
  * @file    stm32f1xx_it.c
  * @date    ${date}
  * @brief   Interrupt Service Routines.
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "${halConfFile?replace("_conf", "")}"
#include "stm32f1xx.h"
<#if FREERTOS??>
#include "FreeRTOS.h"
#include "task.h"
</#if>

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.interruptHandlers/>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
